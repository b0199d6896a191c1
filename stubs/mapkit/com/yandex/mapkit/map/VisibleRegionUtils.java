// Stand-in for Yandex MapKit (not served by any registry); a renderer is not rebuilt: the map view is a
// plain View, and map objects, camera and visible region are kept as data.
package com.yandex.mapkit.map;

import com.yandex.mapkit.geometry.LinearRing;
import com.yandex.mapkit.geometry.Polygon;

import java.util.ArrayList;
import java.util.Arrays;

public final class VisibleRegionUtils {
    private VisibleRegionUtils() {
    }

    /** The region as a polygon whose outer ring runs around its four corners. */
    public static Polygon toPolygon(VisibleRegion region) {
        LinearRing ring = new LinearRing(Arrays.asList(
                region.getTopLeft(), region.getTopRight(), region.getBottomRight(), region.getBottomLeft()));
        return new Polygon(ring, new ArrayList<LinearRing>());
    }
}
