// Stand-in for Yandex MapKit (not served by any registry); a renderer is not rebuilt: the map view is a
// plain View, and map objects, camera and visible region are kept as data.
package com.yandex.mapkit.layers;

import com.yandex.mapkit.GeoObject;

public class GeoObjectTapEvent {
    private final GeoObject geoObject;

    public GeoObjectTapEvent(GeoObject geoObject) {
        this.geoObject = geoObject;
    }

    public GeoObject getGeoObject() {
        return geoObject;
    }
}
