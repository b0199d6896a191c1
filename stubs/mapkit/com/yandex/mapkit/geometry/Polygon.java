// Stand-in for Yandex MapKit (not served by any registry); a renderer is not rebuilt: the map view is a
// plain View, and map objects, camera and visible region are kept as data.
package com.yandex.mapkit.geometry;

import java.util.List;

public class Polygon {
    private final LinearRing outerRing;
    private final List<LinearRing> innerRings;

    public Polygon(LinearRing outerRing, List<LinearRing> innerRings) {
        this.outerRing = outerRing;
        this.innerRings = innerRings;
    }

    public LinearRing getOuterRing() {
        return outerRing;
    }

    /** Ray casting over the outer ring, longitude as x and latitude as y; holes are not considered. */
    public boolean containsInOuterRing(Point p) {
        List<Point> ring = outerRing.getPoints();
        boolean inside = false;
        for (int i = 0, j = ring.size() - 1; i < ring.size(); j = i++) {
            Point a = ring.get(i);
            Point b = ring.get(j);
            if ((a.getLatitude() > p.getLatitude()) != (b.getLatitude() > p.getLatitude())) {
                double x = a.getLongitude() + (p.getLatitude() - a.getLatitude())
                        * (b.getLongitude() - a.getLongitude()) / (b.getLatitude() - a.getLatitude());
                if (p.getLongitude() < x) {
                    inside = !inside;
                }
            }
        }
        return inside;
    }
}
