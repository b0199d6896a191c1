package app.network;

import com.mirotra.customer.core.common.application.Application;

/** The app's string resources, for code that has no context at hand. */
public final class ResourceStrings {
    private ResourceStrings() {
    }

    public static String getString(int resId) {
        return Application.getInstance().getString(resId);
    }

    /**
     * args fill the string's format placeholders, as Context.getString does.
     */
    public static String getFormattedString(int resId, Object... args) {
        return Application.getInstance().getString(resId, args);
    }
}
