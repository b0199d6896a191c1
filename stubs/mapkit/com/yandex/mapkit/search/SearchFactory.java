// Stand-in for Yandex MapKit (not served by any registry); a renderer is not rebuilt: the map view is a
// plain View, and map objects, camera and visible region are kept as data.
package com.yandex.mapkit.search;

public final class SearchFactory {
    private static Search instance;

    private SearchFactory() {
    }

    public static Search getInstance() {
        if (instance == null) {
            instance = new Search();
        }
        return instance;
    }
}
