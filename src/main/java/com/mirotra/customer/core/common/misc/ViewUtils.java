package com.mirotra.customer.core.common.misc;

import android.view.View;

public final class ViewUtils {
    /**
     * Taps in the first 1000 ms after a listener is set are dropped.
     */
    private static final long CLICK_PAUSE_MS = 1000;

    private ViewUtils() {
    }

    /** Sets the listener after a short pause, so that taps meanwhile do nothing. */
    public static void setOnClickListener(View view, View.OnClickListener listener) {
        // Cleared first, so the old listener can't fire during the pause either.
        view.setOnClickListener(null);
        view.postDelayed(() -> view.setOnClickListener(listener), CLICK_PAUSE_MS);
    }
}
