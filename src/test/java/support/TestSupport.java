package support;

import android.content.Intent;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.application.config.AppConfig;
import com.mirotra.customer.core.main.activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.model.NavDrawerSection;
import app.network.ApiManager;
import rx.Single;
import server.StandInServer;
import server.State;

import static org.robolectric.Shadows.shadowOf;

/** The one helper the tests share. */
public final class TestSupport {
    /**
     * Started once per test JVM and reused; only its state is replaced between tests.
     */
    private static StandInServer server;

    private TestSupport() {
    }

    /** The stand-in server, with its starting data, and the app's APIs pointed at it. */
    public static StandInServer server() throws Exception {
        if (server == null) {
            server = StandInServer.start();
        }
        server.state = new State();
        pointAppAt(server);
        return server;
    }

    public static void pointAppAt(StandInServer target) {
        // Order matters: the property is set before initApis builds the APIs from the app config.
        System.setProperty(AppConfig.BASE_URL_PROPERTY, target.baseUrl());
        ApiManager.initApis(Application.getInstance().getAppConfig());
    }

    /** Starts the manifest's launcher as the app does, opening a section when one is given. */
    public static MainActivity launch(NavDrawerSection section) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (section != null) {
            intent.putExtra("extra_show_profile", section.navDrawerId);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (network answers arrive on it), at most 10 s. */
    public static void idleUntil(BooleanSupplier condition) {
        // The deadline uses wall-clock time because answers come from OkHttp threads, not from the
        // paused looper.
        long end = System.currentTimeMillis() + 10000;
        // Idles first, so a condition met by already pending work returns without sleeping.
        idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                // Gives network threads time to finish and post their answers to the looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    /** Runs the main looper until OkHttp runs no calls, then once more for the answers they posted. */
    public static void idleUntilAnswered() {
        idleUntil(() -> ApiManager.getHttpClient().dispatcher().runningCallsCount() == 0);
        // One more pass runs what the last calls posted after the count reached zero.
        idle();
    }

    /** Subscribes and waits: the value, or the error the Single ended in (returned, not thrown). */
    public static Object await(Single<?> single) {
        AtomicReference<Object> result = new AtomicReference<>();
        // Value and error share one slot, so callers must check whether a Throwable came back.
        single.subscribe(result::set, result::set);
        idleUntil(() -> result.get() != null);
        return result.get();
    }
}
