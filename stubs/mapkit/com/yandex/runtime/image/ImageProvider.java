// Stand-in for Yandex MapKit (not served by any registry); a renderer is not rebuilt: the map view is a
// plain View, and map objects, camera and visible region are kept as data.
package com.yandex.runtime.image;

import android.content.Context;

/** An image for a placemark, kept as its drawable resource id. */
public class ImageProvider {
    private final int resourceId;

    private ImageProvider(int resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * Context is ignored and no bitmap is made, unlike MapKit, whose provider yields the image.
     */
    public static ImageProvider fromResource(Context context, int resourceId) {
        return new ImageProvider(resourceId);
    }
}
