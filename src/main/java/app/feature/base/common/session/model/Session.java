/*
 * Declares a class with no fields or methods of its own.
 */
package app.feature.base.common.session.model;

public class Session {
}
