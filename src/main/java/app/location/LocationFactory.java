/*
 * Static helpers that build an Android Location from raw coordinates and turn a Yandex map point
 * into a Google LatLng.
 */
package app.location;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.yandex.mapkit.geometry.Point;

/** Locations and Google map points from coordinates and from Yandex map points. */
public final class LocationFactory {
    private LocationFactory() {
    }

    public static Location create(double latitude, double longitude) {
        // The provider name is left empty and only latitude and longitude are set; time, accuracy
        // and the rest keep Location's defaults.
        Location location = new Location("");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    public static LatLng toLatLng(Point point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
