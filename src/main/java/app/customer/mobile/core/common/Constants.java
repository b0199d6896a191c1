package app.customer.mobile.core.common;

/**
 * EDIT_ADDRESS_REQUEST is kept apart from ProfileAddressesFragment's add request code, 1.
 */
public final class Constants {
    /** The request code of the address screen opened to edit an address. */
    public static final int EDIT_ADDRESS_REQUEST = 2;

    private Constants() {
    }
}
