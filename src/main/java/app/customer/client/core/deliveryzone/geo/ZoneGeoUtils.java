package app.customer.client.core.deliveryzone.geo;

import android.location.Location;

import app.customer.client.core.deliveryzone.data.entry.ZoneEntry;
import app.customer.client.core.deliveryzone.model.ZoneInfo;
import app.location.LocationFactory;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.mirotra.customer.core.store.network.model.DeliveryZone;

import java.util.List;

/** Where delivery zones are: the zone at a point, and the camera that shows them all. */
public final class ZoneGeoUtils {
    private static final double MAX_ZOOM = 18;

    private ZoneGeoUtils() {
    }

    /** The terms of the zone holding the point (its first entry), or null outside every zone. */
    public static ZoneInfo findZoneAt(LatLng point, List<DeliveryZone> zones) {
        // A null list counts as no zones, so DeliveryZone.findZone only ever gets a list.
        DeliveryZone zone = zones == null ? null : DeliveryZone.findZone(point, zones);
        if (zone == null || zone.entries.isEmpty()) {
            return null;
        }
        // Only the first entry is shown; any later entries of the zone are ignored.
        ZoneEntry entry = zone.entries.get(0);
        return new ZoneInfo(entry.name, entry.description, entry.minOrderAmount, entry.deliveryCost);
    }

    /** The zoom at which the zones' bounds fill the map (a world of 360 degrees is zoom 0). */
    public static float getZoomLevel(List<DeliveryZone> zones) {
        LatLngBounds bounds = bounds(zones);
        // The larger of the two spans decides, so both the height and the width fit.
        double span = Math.max(bounds.northeast.latitude - bounds.southwest.latitude,
                bounds.northeast.longitude - bounds.southwest.longitude);
        // Each halving of the span adds one zoom level: a 0.5 degree span gives log2(720), about
        // 9.49. A single point (span 0) gives infinity, which the cap turns into 18.
        return (float) Math.min(MAX_ZOOM, Math.log(360 / span) / Math.log(2));
    }

    public static Location getCenterLocation(List<DeliveryZone> zones) {
        LatLng center = bounds(zones).getCenter();
        return LocationFactory.create(center.latitude, center.longitude);
    }

    /**
     * zones must be non-null and hold at least one polygon point, or the builder cannot build
     * bounds.
     */
    private static LatLngBounds bounds(List<DeliveryZone> zones) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (DeliveryZone zone : zones) {
            for (List<LatLng> polygon : zone.getPolygons()) {
                for (LatLng point : polygon) {
                    builder.include(point);
                }
            }
        }
        return builder.build();
    }
}
