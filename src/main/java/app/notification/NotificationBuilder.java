/*
 * Base type for the push handlers: it keeps the raw push data map and a Context, and each subclass
 * reads the JSON string stored under PAYLOAD_KEY.
 */
package app.notification;

import android.content.Context;

import androidx.core.app.NotificationCompat;

import java.util.Map;

public abstract class NotificationBuilder {
    /**
     * Key in the data map whose value subclasses cast to String and parse as their payload JSON.
     */
    protected static final String PAYLOAD_KEY = "payload";

    protected final Map data;
    protected final Context context;

    public NotificationBuilder(Map data, Context context) {
        this.data = data;
        this.context = context;
    }

    public abstract NotificationCompat.Builder build();

    public abstract String getTag();

    public abstract int getPriority();
}
