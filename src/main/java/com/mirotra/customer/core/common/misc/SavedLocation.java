package com.mirotra.customer.core.common.misc;

import android.location.Location;

/** A place on the earth by its latitude and longitude. */
public class SavedLocation {
    private final double latitude;
    private final double longitude;

    public SavedLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public Location getLocation() {
        return toLocation();
    }

    public Location toLocation() {
        Location location = new Location("");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }
}
