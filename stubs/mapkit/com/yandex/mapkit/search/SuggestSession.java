// Stand-in for Yandex MapKit (not served by any registry); a renderer is not rebuilt: the map view is a
// plain View, and map objects, camera and visible region are kept as data.
package com.yandex.mapkit.search;

import android.os.Handler;

import com.yandex.mapkit.geometry.BoundingBox;

import java.util.ArrayList;
import java.util.List;

/** Suggests place addresses matching the typed text; the window is not used to filter. */
public class SuggestSession {
    public interface SuggestListener {
        void onResponse(List<SuggestItem> items);

        void onError(com.yandex.runtime.Error error);
    }

    private static final int MAX_ITEMS = 10;

    private final Handler mainHandler;

    SuggestSession(Handler mainHandler) {
        this.mainHandler = mainHandler;
    }

    /**
     * Window and options are ignored and onError never fires, unlike MapKit, which uses both.
     */
    public void suggest(String text, BoundingBox window, SuggestOptions options, SuggestListener listener) {
        List<SuggestItem> items = new ArrayList<>();
        for (Places.Place place : Places.matching(text)) {
            if (items.size() == MAX_ITEMS) {
                break;
            }
            items.add(new SuggestItem(place.fullAddress()));
        }
        mainHandler.post(() -> listener.onResponse(items));
    }
}
