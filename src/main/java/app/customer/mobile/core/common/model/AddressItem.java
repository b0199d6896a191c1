/*
 * An item that can report its id; nothing more is required.
 */
package app.customer.mobile.core.common.model;

public interface AddressItem {
    String getId();
}
