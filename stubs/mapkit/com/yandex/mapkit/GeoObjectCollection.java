// Stand-in for Yandex MapKit (not served by any registry); a renderer is not rebuilt: the map view is a
// plain View, and map objects, camera and visible region are kept as data.
package com.yandex.mapkit;

import java.util.List;

public class GeoObjectCollection {
    public static class Item {
        private final GeoObject obj;

        public Item(GeoObject obj) {
            this.obj = obj;
        }

        public GeoObject getObj() {
            return obj;
        }
    }

    private final List<Item> children;

    public GeoObjectCollection(List<Item> children) {
        this.children = children;
    }

    public List<Item> getChildren() {
        return children;
    }
}
