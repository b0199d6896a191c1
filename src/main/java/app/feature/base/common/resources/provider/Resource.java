/*
 * Declares a class with no fields or methods of its own.
 */
package app.feature.base.common.resources.provider;

public class Resource {
}
