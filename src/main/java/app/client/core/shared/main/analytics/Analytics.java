package app.client.core.shared.main.analytics;

import app.client.core.shared.main.utils.Logger;

/** Usage tracking; the analytics service is not rebuilt, so events go to the log. */
public final class Analytics {
    private Analytics() {
    }

    public static void trackScreen(String screen) {
        Logger.log("Analytics", "screen " + screen);
    }
}
