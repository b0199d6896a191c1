/*
 * Keeps strings in the private "app" preferences file, which is looked up through the application
 * on every call.
 */
package app.client.core.shared.main.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.mirotra.customer.core.common.application.Application;

/** Small values the app keeps on the device across starts. */
public final class AppPreferences {
    private AppPreferences() {
    }

    private static SharedPreferences preferences() {
        return Application.getInstance().getSharedPreferences("app", Context.MODE_PRIVATE);
    }

    public static void put(String key, String value) {
        // apply() writes to disk in the background, but a get made right after already sees the
        // new value.
        preferences().edit().putString(key, value).apply();
    }

    public static String get(String key) {
        // Null when the key was never set or has been removed.
        return preferences().getString(key, null);
    }

    public static void remove(String key) {
        preferences().edit().remove(key).apply();
    }
}
