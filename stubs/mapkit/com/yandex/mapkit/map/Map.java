// Stand-in for Yandex MapKit (not served by any registry); a renderer is not rebuilt: the map view is a
// plain View, and map objects, camera and visible region are kept as data.
package com.yandex.mapkit.map;

import com.yandex.mapkit.Animation;
import com.yandex.mapkit.GeoObject;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.layers.GeoObjectTapEvent;
import com.yandex.mapkit.layers.GeoObjectTapListener;
import com.yandex.mapkit.search.Places;

import java.util.ArrayList;
import java.util.List;

/**
 * The map as data: camera, listeners, drawn objects and the selected base-map object. The visible
 * region follows from the camera; tap(Point) delivers a tap the way a touch on the map would.
 */
public class Map {
    public interface CameraCallback {
        void onMoveFinished(boolean completed);
    }

    /** A tap hits a placemark within this fraction of the visible half-span. */
    private static final double HIT_FRACTION = 0.05;
    private static final double METRES_PER_DEGREE_LAT = 111_320;

    private CameraPosition cameraPosition = new CameraPosition(new Point(0, 0), 0, 0, 0);
    private final List<GeoObjectTapListener> tapListeners = new ArrayList<>();
    private final List<InputListener> inputListeners = new ArrayList<>();
    private final MapObjectCollection mapObjects = new MapObjectCollection();
    private String selectedGeoObjectId;
    private String selectedLayerId;

    public void addTapListener(GeoObjectTapListener listener) {
        tapListeners.add(listener);
    }

    public void addInputListener(InputListener listener) {
        inputListeners.add(listener);
    }

    /** Moves the camera at once (nothing is animated) and reports the move as finished. */
    public void move(CameraPosition position, Animation animation, CameraCallback callback) {
        cameraPosition = position;
        if (callback != null) {
            callback.onMoveFinished(true);
        }
    }

    /** Half-spans of 90 / 2^zoom degrees of latitude and 180 / 2^zoom of longitude around the target. */
    public VisibleRegion getVisibleRegion() {
        // At zoom 1 this gives 45° each way in latitude and 90° in longitude; unlike MapKit, the
        // view's size plays no part.
        Point c = cameraPosition.getTarget();
        double halfLat = halfLatSpan();
        double halfLng = halfLngSpan();
        return new VisibleRegion(
                new Point(c.getLatitude() + halfLat, c.getLongitude() - halfLng),
                new Point(c.getLatitude() + halfLat, c.getLongitude() + halfLng),
                new Point(c.getLatitude() - halfLat, c.getLongitude() - halfLng),
                new Point(c.getLatitude() - halfLat, c.getLongitude() + halfLng));
    }

    public MapObjectCollection getMapObjects() {
        return mapObjects;
    }

    public void selectGeoObject(String id, String layerId) {
        selectedGeoObjectId = id;
        selectedLayerId = layerId;
    }

    public void deselectGeoObject() {
        selectedGeoObjectId = null;
        selectedLayerId = null;
    }

    /**
     * Delivers a tap: first to the drawn objects it hits (topmost first) whose listeners consume it,
     * then, as a tap on the base map, to the GeoObjectTapListeners with the nearest known place
     * within the hit distance, and if nobody consumed it, to each InputListener.onMapTap.
     */
    public void tap(Point point) {
        double latTolerance = halfLatSpan() * HIT_FRACTION;
        double lngTolerance = halfLngSpan() * HIT_FRACTION;
        if (mapObjects.offerTap(point, latTolerance, lngTolerance)) {
            return;
        }
        GeoObject place = Places.nearest(point, latTolerance * METRES_PER_DEGREE_LAT);
        if (place != null) {
            GeoObjectTapEvent event = new GeoObjectTapEvent(place);
            for (GeoObjectTapListener listener : new ArrayList<>(tapListeners)) {
                if (listener.onObjectTap(event)) {
                    return;
                }
            }
        }
        for (InputListener listener : new ArrayList<>(inputListeners)) {
            listener.onMapTap(this, point);
        }
    }

    private double halfLatSpan() {
        return 90 / Math.pow(2, cameraPosition.getZoom());
    }

    private double halfLngSpan() {
        return 180 / Math.pow(2, cameraPosition.getZoom());
    }
}
