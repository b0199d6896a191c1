// Stand-in for Yandex MapKit (not served by any registry); a renderer is not rebuilt: the map view is a
// plain View, and map objects, camera and visible region are kept as data.
package com.yandex.mapkit.mapview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.yandex.mapkit.map.Map;
import com.yandex.mapkit.map.VisibleRegion;

/** A plain, empty FrameLayout holding the Map data; nothing is rendered. */
public class MapView extends FrameLayout {
    private final Map map = new Map();
    private boolean started;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Map getMap() {
        return map;
    }

    /**
     * Only sets a flag; MapKit's MapView starts rendering and loading here.
     */
    public void onStart() {
        started = true;
    }

    public void onStop() {
        started = false;
    }

    /** The part of the map the user sees: the whole visible region, as no UI covers it here. */
    public VisibleRegion getFocusRegion() {
        return map.getVisibleRegion();
    }
}
