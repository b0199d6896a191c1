package com.mirotra.customer.core.store.network.models;

/** A region the app serves: its code (the country's ISO code), name and centre. */
public class Region {
    public String code;
    public String name;
    /**
     * The centre getRegionsNear measures distance to.
     */
    public double latitude;
    public double longitude;
}
