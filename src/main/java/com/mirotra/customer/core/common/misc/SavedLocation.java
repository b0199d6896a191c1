package com.mirotra.customer.core.common.misc;

import android.location.Location;

import app.location.LocationFactory;

/** A place on the earth by its latitude and longitude, and its address when known. */
public class SavedLocation {
    private final double latitude;
    private final double longitude;
    /**
     * Null until someone sets it.
     */
    public String address;

    public SavedLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Coordinates on the earth, and not the 0, 0 that stands for none. */
    public boolean isValid() {
        // For example, (0, 0) is not valid and (0, 5) is valid; (91, 10) and (10, 181) are out of
        // range.
        return (latitude != 0 || longitude != 0) && Math.abs(latitude) <= 90 && Math.abs(longitude) <= 180;
    }

    public Location getLocation() {
        return toLocation();
    }

    public Location toLocation() {
        return LocationFactory.create(latitude, longitude);
    }
}
