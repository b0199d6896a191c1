// Stand-in for Yandex MapKit (not served by any registry); a renderer is not rebuilt: the map view is a
// plain View, and map objects, camera and visible region are kept as data.
package com.yandex.mapkit.search;

import android.os.Handler;
import android.os.Looper;

import com.yandex.mapkit.GeoObject;
import com.yandex.mapkit.GeoObjectCollection;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.geometry.Polygon;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the place list (Places). Answers are posted to the main thread. The text search takes
 * the area as a Polygon, which is what VisibleRegionUtils.toPolygon gives; the area is not used
 * to filter, as the whole list is one town.
 */
public class SearchManager {
    private static final double REVERSE_RADIUS_METRES = 300;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    SearchManager() {
    }

    public SuggestSession createSuggestSession() {
        return new SuggestSession(mainHandler);
    }

    /** Places whose address text and name contain every word of text, case-insensitive. */
    public Session submit(String text, Polygon area, SearchOptions options, Session.SearchListener listener) {
        List<GeoObject> found = new ArrayList<>();
        for (Places.Place place : Places.matching(text)) {
            found.add(place.toGeoObject());
        }
        return answer(found, listener);
    }

    /** Reverse geocoding: the nearest place within 300 metres of the point, if any; zoom is unused. */
    public Session submit(Point point, Integer zoom, SearchOptions options, Session.SearchListener listener) {
        List<GeoObject> found = new ArrayList<>();
        GeoObject nearest = Places.nearest(point, REVERSE_RADIUS_METRES);
        if (nearest != null) {
            found.add(nearest);
        }
        return answer(found, listener);
    }

    private Session answer(List<GeoObject> found, Session.SearchListener listener) {
        List<GeoObjectCollection.Item> items = new ArrayList<>();
        for (GeoObject o : found) {
            items.add(new GeoObjectCollection.Item(o));
        }
        Response response = new Response(new GeoObjectCollection(items));
        // Every answer is a success here; MapKit may instead call onSearchError, for example on a
        // network failure.
        mainHandler.post(() -> listener.onSearchResponse(response));
        return new Session();
    }
}
