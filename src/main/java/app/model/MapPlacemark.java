package app.model;

import com.yandex.runtime.image.ImageProvider;

/**
 * Immutable map pin data; every field is set once in the constructor. Icon and subtitle have no
 * getter here and nothing reads them.
 */
public class MapPlacemark {
    final double latitude;
    final double longitude;
    final ImageProvider icon;
    final String title;
    final String subtitle;
    final String description;

    public MapPlacemark(double latitude, double longitude, ImageProvider icon, String title, String subtitle, String description) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getTitle() {
        return title;
    }
}
