package support;

import android.content.Intent;

import com.mirotra.customer.core.main.activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.model.NavDrawerSection;

import static org.robolectric.Shadows.shadowOf;

/** The one helper the tests share. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the manifest's launcher as the app does, opening a section when one is given. */
    public static MainActivity launch(NavDrawerSection section) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (section != null) {
            intent.putExtra("extra_show_profile", section.navDrawerId);
        }
        MainActivity activity = (MainActivity) Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
