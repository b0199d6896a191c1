package app.client.core.shared.main.analytics;

import app.client.core.shared.main.utils.Logger;

/** Screen and funnel events; they go to the log. */
public final class Analytics {
    private static final String TAG = "Analytics";

    private Analytics() {
    }

    public static void trackScreen(String screen) {
        Logger.log(TAG, "screen " + screen);
    }

    public static void logFunnelStep(FunnelStep step) {
        // Logged under the constant's name, e.g. "funnel FUNNEL_STEP_GIFT".
        Logger.log(TAG, "funnel " + step);
    }
}
