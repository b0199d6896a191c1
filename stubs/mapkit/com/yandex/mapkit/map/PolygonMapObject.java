// Stand-in for Yandex MapKit (not served by any registry); a renderer is not rebuilt: the map view is a
// plain View, and map objects, camera and visible region are kept as data.
package com.yandex.mapkit.map;

import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.geometry.Polygon;

public class PolygonMapObject extends MapObject {
    private final Polygon polygon;
    private int strokeColor;
    private int fillColor;

    PolygonMapObject(Polygon polygon) {
        this.polygon = polygon;
    }

    public Polygon getGeometry() {
        return polygon;
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public int getFillColor() {
        return fillColor;
    }

    @Override
    boolean hits(Point p, double latTolerance, double lngTolerance) {
        return polygon.containsInOuterRing(p);
    }
}
