// Stand-in for Yandex MapKit (not served by any registry); a renderer is not rebuilt: the map view is a
// plain View, and map objects, camera and visible region are kept as data.
package com.yandex.mapkit;

import android.content.Context;

public final class MapKitFactory {
    private static String apiKey;
    private static Context applicationContext;
    private static MapKit instance;

    private MapKitFactory() {
    }

    public static void setApiKey(String key) {
        apiKey = key;
    }

    public static void initialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static MapKit getInstance() {
        if (instance == null) {
            instance = new MapKit();
        }
        return instance;
    }
}
