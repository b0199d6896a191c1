// Stand-in for Yandex MapKit (not served by any registry); a renderer is not rebuilt: the map view is a
// plain View, and map objects, camera and visible region are kept as data.
package com.yandex.runtime.any;

import java.util.Arrays;
import java.util.List;

/** A container of metadata items, looked up by their class. */
public class Collection {
    private final List<Object> items;

    public Collection(Object... items) {
        this.items = Arrays.asList(items);
    }

    /** The first item that is an instance of type, or null. */
    public <T> T getItem(Class<T> type) {
        for (Object item : items) {
            if (type.isInstance(item)) {
                return type.cast(item);
            }
        }
        return null;
    }
}
