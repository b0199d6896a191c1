// Stand-in for Yandex MapKit (not served by any registry); a renderer is not rebuilt: the map view is a
// plain View, and map objects, camera and visible region are kept as data.
package com.yandex.mapkit;

import com.yandex.mapkit.geometry.Geometry;
import com.yandex.runtime.any.Collection;

import java.util.List;

/** A search result or base-map object: a name, its geometries and a container of metadata items. */
public class GeoObject {
    private final String name;
    private final List<Geometry> geometry;
    private final Collection metadataContainer;

    public GeoObject(String name, List<Geometry> geometry, Collection metadataContainer) {
        this.name = name;
        this.geometry = geometry;
        this.metadataContainer = metadataContainer;
    }

    public String getName() {
        return name;
    }

    public List<Geometry> getGeometry() {
        return geometry;
    }

    public Collection getMetadataContainer() {
        return metadataContainer;
    }
}
