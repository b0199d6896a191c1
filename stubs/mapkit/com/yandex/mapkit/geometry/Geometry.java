// Stand-in for Yandex MapKit (not served by any registry); a renderer is not rebuilt: the map view is a
// plain View, and map objects, camera and visible region are kept as data.
package com.yandex.mapkit.geometry;

/** The geometry of a GeoObject; here always a point. */
public class Geometry {
    private final Point point;

    private Geometry(Point point) {
        this.point = point;
    }

    public static Geometry fromPoint(Point point) {
        return new Geometry(point);
    }

    public Point getPoint() {
        return point;
    }
}
