// Stand-in for Yandex MapKit (not served by any registry); a renderer is not rebuilt: the map view is a
// plain View, and map objects, camera and visible region are kept as data.
package com.yandex.mapkit.map;

import com.yandex.mapkit.geometry.Point;

import java.util.ArrayList;
import java.util.List;

/** Something drawn on the map, kept as data: user data, a visible flag and tap listeners. */
public abstract class MapObject {
    private Object userData;
    private boolean visible = true;
    private final List<MapObjectTapListener> tapListeners = new ArrayList<>();
    MapObjectCollection parent;

    MapObject() {
    }

    public Object getUserData() {
        return userData;
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void addTapListener(MapObjectTapListener listener) {
        tapListeners.add(listener);
    }

    public void removeTapListener(MapObjectTapListener listener) {
        tapListeners.remove(listener);
    }

    /** Whether a tap at p lands on this object, given tolerances in degrees. */
    boolean hits(Point p, double latTolerance, double lngTolerance) {
        return false;
    }

    /** Offers the tap to this object's listeners, then to its collection's, each given this object. */
    boolean deliverTap(Point p) {
        for (MapObject o = this; o != null; o = o.parent) {
            for (MapObjectTapListener listener : new ArrayList<>(o.tapListeners)) {
                if (listener.onMapObjectTap(this, p)) {
                    return true;
                }
            }
        }
        return false;
    }
}
