// Stand-in for Yandex MapKit (not served by any registry); a renderer is not rebuilt: the map view is a
// plain View, and map objects, camera and visible region are kept as data.
package com.yandex.mapkit;

/** The MapKit instance; start and stop only mark whether the (absent) renderer would run. */
public class MapKit {
    private boolean started;

    MapKit() {
    }

    public void onStart() {
        started = true;
    }

    public void onStop() {
        started = false;
    }
}
