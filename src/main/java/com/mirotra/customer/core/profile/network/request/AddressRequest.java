package com.mirotra.customer.core.profile.network.request;

import app.customer.mobile.core.common.model.AddressItem;

/** A saved address as the server holds it: its words, its place on the map and the flat. */
public class AddressRequest implements AddressItem {
    /** Given by the server; null until the address is saved. */
    public String id;
    /** Every part of the address, the country first. */
    public String fullAddress;
    /** The street and house, or the whole address when it has neither. */
    public String address;
    public String street;
    public String house;
    public String city;
    public String flat;
    /**
     * Plain doubles: missing coordinates read as 0, not null.
     */
    public double latitude;
    public double longitude;

    /**
     * Makes the address an AddressItem known by its server id, null before saving.
     */
    @Override
    public String getId() {
        return id;
    }
}
