// Stand-in for Yandex MapKit (not served by any registry); a renderer is not rebuilt: the map view is a
// plain View, and map objects, camera and visible region are kept as data.
package com.yandex.mapkit.map;

/** Metadata item of a selectable base-map object. */
public class GeoObjectSelectionMetadata {
    private final String id;
    private final String layerId;

    public GeoObjectSelectionMetadata(String id, String layerId) {
        this.id = id;
        this.layerId = layerId;
    }

    public String getId() {
        return id;
    }

    public String getLayerId() {
        return layerId;
    }
}
