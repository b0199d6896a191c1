/*
 * Declares no fields or methods; listeners pass it around as a value.
 */
package app.store.model;

public class Place {
}
