// Stand-in for Yandex MapKit (not served by any registry); a renderer is not rebuilt: the map view is a
// plain View, and map objects, camera and visible region are kept as data.
package com.yandex.mapkit.search;

import com.yandex.mapkit.GeoObject;
import com.yandex.mapkit.geometry.Geometry;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.map.GeoObjectSelectionMetadata;
import com.yandex.runtime.any.Collection;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Not a MapKit type: the stand-in's own place list, which search, suggest and base-map taps answer
 * from. Read once from the classpath resource /places.tsv, or else from stubs/mapkit/places.tsv
 * under the working directory. Columns, tab-separated: name, street, house, locality, country,
 * latitude, longitude (street and house may be empty); lines starting with # are comments.
 */
public final class Places {
    static final String LAYER_ID = "places";
    private static final double EARTH_RADIUS_METRES = 6_371_000;

    private static List<Place> places;

    private Places() {
    }

    static final class Place {
        final int row;
        final String name;
        final String street;
        final String house;
        final String locality;
        final String country;
        final Point point;

        Place(int row, String[] columns) {
            this.row = row;
            name = columns[0];
            street = columns[1];
            house = columns[2];
            locality = columns[3];
            country = columns[4];
            point = new Point(Double.parseDouble(columns[5]), Double.parseDouble(columns[6]));
        }

        /** "street house, locality, country". */
        String fullAddress() {
            return street + " " + house + ", " + locality + ", " + country;
        }

        /** True when the address text or the name contains every word of text; blank text matches nothing. */
        boolean matches(String text) {
            String haystack = (fullAddress() + " " + name).toLowerCase(Locale.ROOT);
            String[] words = text.trim().toLowerCase(Locale.ROOT).split("[\\s,]+");
            if (words.length == 0 || words[0].isEmpty()) {
                return false;
            }
            for (String word : words) {
                if (!haystack.contains(word)) {
                    return false;
                }
            }
            return true;
        }

        /** The address has the components the place has (a place may lack a street or house). */
        GeoObject toGeoObject() {
            List<Address.Component> components = new ArrayList<>();
            for (Address.Component component : Arrays.asList(
                    component(country, Address.Component.Kind.COUNTRY),
                    component(locality, Address.Component.Kind.LOCALITY),
                    component(street, Address.Component.Kind.STREET),
                    component(house, Address.Component.Kind.HOUSE))) {
                if (!component.getName().isEmpty()) {
                    components.add(component);
                }
            }
            Address address = new Address(components);
            Collection metadata = new Collection(
                    new ToponymObjectMetadata(address),
                    new GeoObjectSelectionMetadata(String.valueOf(row), LAYER_ID));
            return new GeoObject(name, Collections.singletonList(Geometry.fromPoint(point)), metadata);
        }

        private static Address.Component component(String name, Address.Component.Kind kind) {
            return new Address.Component(name, Collections.singletonList(kind));
        }
    }

    static List<Place> matching(String text) {
        List<Place> found = new ArrayList<>();
        for (Place place : all()) {
            if (place.matches(text)) {
                found.add(place);
            }
        }
        return found;
    }

    /** The place nearest to point within maxMetres, as a GeoObject, or null. */
    public static GeoObject nearest(Point point, double maxMetres) {
        Place best = null;
        double bestMetres = maxMetres;
        for (Place place : all()) {
            double metres = distanceMetres(point, place.point);
            if (metres <= bestMetres) {
                best = place;
                bestMetres = metres;
            }
        }
        return best == null ? null : best.toGeoObject();
    }

    /** Equirectangular approximation, close enough at town scale. */
    private static double distanceMetres(Point a, Point b) {
        double meanLat = Math.toRadians((a.getLatitude() + b.getLatitude()) / 2);
        double dx = Math.toRadians(b.getLongitude() - a.getLongitude()) * Math.cos(meanLat);
        double dy = Math.toRadians(b.getLatitude() - a.getLatitude());
        return Math.sqrt(dx * dx + dy * dy) * EARTH_RADIUS_METRES;
    }

    private static synchronized List<Place> all() {
        if (places == null) {
            places = load();
        }
        return places;
    }

    private static List<Place> load() {
        try (InputStream in = open();
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            List<Place> list = new ArrayList<>();
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().isEmpty() || line.startsWith("#")) {
                    continue;
                }
                list.add(new Place(list.size() + 1, line.split("\t")));
            }
            return list;
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read the MapKit stand-in place list", e);
        }
    }

    private static InputStream open() throws IOException {
        InputStream in = Places.class.getResourceAsStream("/places.tsv");
        return in != null ? in : new FileInputStream("stubs/mapkit/places.tsv");
    }
}
