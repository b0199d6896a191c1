// Stand-in for Yandex MapKit (not served by any registry); a renderer is not rebuilt: the map view is a
// plain View, and map objects, camera and visible region are kept as data.
package com.yandex.mapkit;

/** Camera animation settings; kept as data, nothing is animated. */
public class Animation {
    public enum Type { SMOOTH, LINEAR }

    private final Type type;
    private final float duration;

    public Animation(Type type, float duration) {
        this.type = type;
        this.duration = duration;
    }
}
