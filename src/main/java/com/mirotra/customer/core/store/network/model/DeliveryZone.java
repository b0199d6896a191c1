package com.mirotra.customer.core.store.network.model;

import app.customer.client.core.deliveryzone.data.entry.ZoneEntry;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;

import java.util.List;

/** An area a store delivers to: its polygons, the colour it is drawn in, and its terms (entries). */
public class DeliveryZone {
    /**
     * A zone may hold several polygons; the point may lie in any of them.
     */
    private List<List<LatLng>> polygons;
    public int color;
    public List<ZoneEntry> entries;

    public List<List<LatLng>> getPolygons() {
        return polygons;
    }

    public int getColor() {
        return color;
    }

    /** The first zone with a polygon that holds the point, or null. */
    public static DeliveryZone findZone(LatLng point, List<DeliveryZone> zones) {
        // Zones are tried in list order, so where zones overlap the earlier one wins.
        for (DeliveryZone zone : zones) {
            for (List<LatLng> polygon : zone.polygons) {
                // false: edges are straight lines between points, not geodesic arcs.
                if (PolyUtil.containsLocation(point, polygon, false)) {
                    return zone;
                }
            }
        }
        return null;
    }
}
