/*
 * A contract for objects that expose a String id through getId.
 */
package app.data.model;

public interface Identifiable {
    String getId();
}
