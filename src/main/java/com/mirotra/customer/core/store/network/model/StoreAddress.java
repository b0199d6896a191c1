package com.mirotra.customer.core.store.network.model;

import com.google.android.gms.maps.model.LatLng;

/** Where a store is: its street and city, and its coordinates when known. */
public class StoreAddress {
    public String street;
    public String city;
    /**
     * Boxed, so missing coordinates stay null instead of reading as 0, 0.
     */
    public Double latitude;
    public Double longitude;

    /** Null without coordinates. */
    public LatLng toLatLng() {
        return latitude != null && longitude != null ? new LatLng(latitude, longitude) : null;
    }
}
