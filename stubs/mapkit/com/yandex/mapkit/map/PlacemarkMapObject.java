// Stand-in for Yandex MapKit (not served by any registry); a renderer is not rebuilt: the map view is a
// plain View, and map objects, camera and visible region are kept as data.
package com.yandex.mapkit.map;

import com.yandex.mapkit.geometry.Point;
import com.yandex.runtime.image.ImageProvider;
import com.yandex.runtime.ui_view.ViewProvider;

/** A pin at a point, drawn from an image or from a view (one of the two providers is set). */
public class PlacemarkMapObject extends MapObject {
    private final Point point;
    private final ImageProvider image;
    private final ViewProvider view;

    PlacemarkMapObject(Point point, ImageProvider image, ViewProvider view) {
        this.point = point;
        this.image = image;
        this.view = view;
    }

    public Point getGeometry() {
        return point;
    }

    /** The view drawn for a placemark made from a view, else null. */
    public ViewProvider getViewProvider() {
        return view;
    }

    @Override
    boolean hits(Point p, double latTolerance, double lngTolerance) {
        double dLat = (p.getLatitude() - point.getLatitude()) / latTolerance;
        double dLng = (p.getLongitude() - point.getLongitude()) / lngTolerance;
        return dLat * dLat + dLng * dLng <= 1;
    }
}
