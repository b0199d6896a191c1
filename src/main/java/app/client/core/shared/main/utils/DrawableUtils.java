/*
 * Loads a drawable resource through the application context and returns it tinted with a colour
 * resource.
 */
package app.client.core.shared.main.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.mirotra.customer.core.common.application.Application;

public final class DrawableUtils {
    private DrawableUtils() {
    }

    /** A copy of the drawable tinted with the colour. */
    public static Drawable getTintedDrawable(int drawableRes, int colorRes) {
        Context context = Application.getInstance();
        // mutate() gives this drawable its own state, so tinting it leaves other drawables loaded
        // from the same resource unchanged. A null from getDrawable would throw here.
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawableRes).mutate());
        DrawableCompat.setTint(drawable, ContextCompat.getColor(context, colorRes));
        return drawable;
    }
}
