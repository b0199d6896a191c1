// Stand-in for Yandex MapKit (not served by any registry); a renderer is not rebuilt: the map view is a
// plain View, and map objects, camera and visible region are kept as data.
package com.yandex.mapkit.map;

import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.geometry.Polygon;
import com.yandex.runtime.image.ImageProvider;
import com.yandex.runtime.ui_view.ViewProvider;

import java.util.ArrayList;
import java.util.List;

/** Holds the drawn objects in drawing order (last added is on top). */
public class MapObjectCollection extends MapObject {
    private final List<MapObject> objects = new ArrayList<>();

    MapObjectCollection() {
    }

    /** What is drawn, in drawing order. */
    public List<MapObject> getObjects() {
        return objects;
    }

    public void clear() {
        for (MapObject o : objects) {
            o.parent = null;
        }
        objects.clear();
    }

    public PlacemarkMapObject addPlacemark(Point point, ImageProvider image) {
        return add(new PlacemarkMapObject(point, image, null));
    }

    public PlacemarkMapObject addPlacemark(Point point, ViewProvider view) {
        return add(new PlacemarkMapObject(point, null, view));
    }

    public PolygonMapObject addPolygon(Polygon polygon) {
        return add(new PolygonMapObject(polygon));
    }

    private <T extends MapObject> T add(T object) {
        object.parent = this;
        objects.add(object);
        return object;
    }

    /** Offers a tap to the visible objects hit by it, topmost first; true once one consumes it. */
    boolean offerTap(Point p, double latTolerance, double lngTolerance) {
        if (!isVisible()) {
            return false;
        }
        List<MapObject> snapshot = new ArrayList<>(objects);
        for (int i = snapshot.size() - 1; i >= 0; i--) {
            MapObject o = snapshot.get(i);
            if (o.isVisible() && o.hits(p, latTolerance, lngTolerance) && o.deliverTap(p)) {
                return true;
            }
        }
        return false;
    }
}
