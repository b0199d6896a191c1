package com.mirotra.customer.core.store.network.models;

import android.location.Location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The regions, the one the server suggests (may be null) and the code of the selected one. */
public class RegionsResponse {
    private List<Region> regions;
    private Region suggestedRegion;
    /**
     * A region code, not a Region; match it against the regions' codes.
     */
    private String currentRegion;

    /** The regions, nearest to the location first; in the server's order when the location is null. */
    public List<Region> getRegionsNear(Location location) {
        // Copies the list, so sorting never reorders the server's; null regions give an empty
        // list.
        List<Region> sorted = new ArrayList<>(regions != null ? regions : Collections.emptyList());
        if (location != null) {
            // The sort is stable, so regions at equal distance keep the server's order.
            Collections.sort(sorted, (a, b) -> Float.compare(distance(location, a), distance(location, b)));
        }
        return sorted;
    }

    private static float distance(Location location, Region region) {
        float[] result = new float[1];
        // Distance in metres; only the order it gives is used.
        Location.distanceBetween(location.getLatitude(), location.getLongitude(), region.latitude, region.longitude, result);
        return result[0];
    }

    public Region getSuggestedRegion() {
        return suggestedRegion;
    }

    public String getCurrentRegion() {
        return currentRegion;
    }

    public boolean hasRegions() {
        return regions != null && !regions.isEmpty();
    }
}
