/*
 * Switches a view between VISIBLE and GONE, then runs the follow-up action on the same thread.
 */
package app.client.core.shared.main.utils;

import android.view.View;

/** Shows and hides views, then runs the given action (if any). */
public final class LoadingUtils {
    private LoadingUtils() {
    }

    public static void showView(View view, Runnable then) {
        setVisibility(view, View.VISIBLE, then);
    }

    public static void hideView(View view, Runnable then) {
        setVisibility(view, View.GONE, then);
    }

    private static void setVisibility(View view, int visibility, Runnable then) {
        // A null view is skipped, but the follow-up still runs.
        if (view != null) {
            view.setVisibility(visibility);
        }
        if (then != null) {
            then.run();
        }
    }
}
