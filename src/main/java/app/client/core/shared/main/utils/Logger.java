/*
 * Wraps android.util.Log at the info, debug and error levels. Every overload that takes a
 * Throwable ends in log(Throwable), which writes at error level under the default tag.
 */
package app.client.core.shared.main.utils;

import android.util.Log;

/**
 * The app's one log: every screen and service writes here, under the tag "App" unless it names one.
 */
public final class Logger {
    private static final String TAG = "App";

    private Logger() {
    }

    /**
     * log(String) and info(String) both write at info level under the default tag.
     */
    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }

    public static void log(Throwable error) {
        // String.valueOf turns a null message into the text "null", and the stack trace is logged
        // along with it.
        Log.e(TAG, String.valueOf(error.getMessage()), error);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void error(Throwable error) {
        log(error);
    }

    public static void exception(Throwable error) {
        log(error);
    }

    public static void logError(Throwable error) {
        log(error);
    }

    public static void logException(Throwable error) {
        log(error);
    }
}
