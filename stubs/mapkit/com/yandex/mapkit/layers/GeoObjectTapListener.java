// Stand-in for Yandex MapKit (not served by any registry); a renderer is not rebuilt: the map view is a
// plain View, and map objects, camera and visible region are kept as data.
package com.yandex.mapkit.layers;

/** Told about taps on base-map objects; returning true consumes the tap. */
public interface GeoObjectTapListener {
    boolean onObjectTap(GeoObjectTapEvent event);
}
