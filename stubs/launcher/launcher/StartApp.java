package launcher;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.application.config.AppConfig;
import com.yandex.mapkit.map.MapObject;
import com.yandex.mapkit.mapview.MapView;

import java.io.File;
import java.io.FileOutputStream;

import app.model.MapPlacemark;
import app.network.ApiManager;
import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for a device: starts the stand-in API server, points the app's base-URL setting at it and
 * starts the app under Robolectric (the host) from its manifest launcher,
 * prints the texts the first screen shows (and the pins of a Yandex map) and writes a screenshot to target/screenshots/start.png.
 * Run through Maven (see README); it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start();
        System.setProperty(AppConfig.BASE_URL_PROPERTY, server.baseUrl());
        ApiManager.initApis(Application.getInstance().getAppConfig());
        System.out.println("=== stand-in server: " + server.baseUrl());
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();
        // the first screen's calls to the server are answered (at most 10 s)
        for (long end = System.currentTimeMillis() + 10000; ApiManager.getHttpClient().dispatcher().runningCallsCount() > 0
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();

        View decor = activity.getWindow().getDecorView();
        System.out.println("=== " + launcher.getSimpleName() + " shows:");
        printTexts(decor);
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/start.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("=== screenshot: " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof MapView) {
            for (MapObject pin : ((MapView) view).getMap().getMapObjects().getObjects()) {
                if (pin.getUserData() instanceof MapPlacemark) {
                    System.out.println("  map pin: " + ((MapPlacemark) pin.getUserData()).getTitle());
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
