/*
 * Robolectric tests of the QR scanner, the delivery-zones map and the location picker. Scanned
 * codes go straight to the scanner's own barcode processor, which processor reaches by reflection:
 * from the scanner fragment to its CameraSource, then that source's inner frame-handling object,
 * then its Detector. scan then waits until the activity starts another screen. The zones and
 * picker tests tap the Yandex map directly and read the placemark views it adds. The picker's
 * result is decoded from the JSON in its result intent. Some tests repoint the API base URL so
 * that requests fail, and the zones test holds the server's lock to delay its answers.
 */
package app.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.gson.JsonArray;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.application.config.AppConfig;
import com.mirotra.customer.core.common.misc.SavedLocation;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.location.activities.LocationPickerActivity;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.order.activities.OrderActivity;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.map.Map;
import com.yandex.mapkit.map.MapObject;
import com.yandex.mapkit.map.PlacemarkMapObject;
import com.yandex.mapkit.map.PolygonMapObject;
import com.yandex.mapkit.mapview.MapView;
import com.yumasoft.ypos.mulholland.customer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.Predicate;

import app.client.core.shared.main.utils.AppPreferences;
import app.model.NavDrawerSection;
import app.network.ApiManager;
import app.store.browse.StoreListOnYandexMapFragment;
import server.StandInServer;
import support.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScannerZonesPickerTest {

    @Test
    public void qrCodesOpenTheirStoreOrTheTenantsStoresAndOthersAreWrong() throws Exception {
        TestSupport.server();
        Application.getInstance().getSettings().setYandexMapEnabled(true);
        MainActivity activity = TestSupport.launch(NavDrawerSection.QR_SCANNER);
        Detector.Processor<Barcode> camera = startCamera(activity);
        // A first detection of the code before scan hands it over again, so the scanner sees the
        // same code in two frames.
        camera.receiveDetections(detections("ypos://s/oxford"));
        Intent store = scan(activity, camera, "ypos://s/oxford");
        TestSupport.idleUntilAnswered();
        assertNull(shadowOf(activity).getNextStartedActivity()); // the code, seen in two frames, opens one store
        assertEquals(OrderActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("oxford", store.getStringExtra("store_id"));
        // A store code also records the tenant id and the scanned store id in preferences.
        assertEquals("tenant-1", AppPreferences.get("tenant_id"));
        assertEquals("oxford", AppPreferences.get("qr_store_id"));
        // A tenant code can open a single store directly, as here, or the stores list, as below.
        assertEquals("store-3", scan(activity, startCamera(activity), "ypos://a/almaty").getStringExtra("store_id"));

        Intent list = scan(activity, startCamera(activity), "ypos://a/mulholland");
        // The list opens through MainActivity, with the STORES drawer id in the extra, and
        // relaunching Stores then shows two placemarks.
        assertEquals(NavDrawerSection.STORES.navDrawerId, list.getIntExtra("extra_show_profile", 0));
        List<MapObject> stores = map(TestSupport.launch(NavDrawerSection.STORES)).getMapObjects().getObjects();
        TestSupport.idleUntil(() -> !stores.isEmpty());
        assertEquals(2, stores.size());

        // A code the app does not recognise shows an error dialog instead of opening a screen.
        startCamera(activity).receiveDetections(detections("https://example.com"));
        TestSupport.idle();
        assertEquals("This QR code is not one of ours.", dialogMessage());
        // A denied CAMERA result for the scanner's permission request shows a dialog explaining
        // the need.
        activity.onRequestPermissionsResult(201, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("The camera is needed to scan QR codes.", dialogMessage());
        // Going back from the scanner lands on the Yandex stores map.
        activity.onBackPressed();
        TestSupport.idle();
        assertTrue(activity.getCurrentFragment() instanceof StoreListOnYandexMapFragment);
    }

    @Test
    public void currentStoresZonesAreDrawnAndATapInsideOneShowsItsTerms() throws Exception {
        StandInServer server = TestSupport.server();
        Application.getInstance().getSettings().setYandexMapEnabled(true);
        // The zones shown belong to the store saved by an earlier QR scan.
        AppPreferences.put("qr_store_id", "oxford");
        MainActivity main = TestSupport.launch(NavDrawerSection.DELIVERY_ZONES);
        Map map = map(main);
        List<MapObject> drawn = map.getMapObjects().getObjects();
        // Each of the two zones is drawn as one polygon, each with its own fill colour.
        TestSupport.idleUntil(() -> drawn.size() == 2);
        assertEquals(0x4400AA00, ((PolygonMapObject) drawn.get(0)).getFillColor());
        assertEquals(0x440000FF, ((PolygonMapObject) drawn.get(1)).getFillColor());

        // the map takes no tap within 1.5 s of the one before (the first counts from the clock's start)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A tap inside a zone adds a placemark as the third object. Its view lists the zone's
        // delivery time, minimum order and delivery fee.
        map.tap(new Point(51.515, -0.14));
        View info = ((PlacemarkMapObject) drawn.get(2)).getViewProvider().getView();
        assertEquals("Centre", text(info, R.id.placemark_title));
        assertEquals("Within 30 minutes\nMinimum order: 10.00\nDelivery: 2.50", text(info, R.id.placemark_description));
        // This tap comes at once after the first, inside the 1.5 s window, so the object count
        // stays at three.
        map.tap(new Point(51.60, -0.14));
        assertEquals(3, drawn.size());

        // leaving the zones brings the screen's toolbar back; the stores found once Stores is left reach no screen;
        // a zone of two polygons, given meanwhile, is drawn as two
        JsonArray zones = server.state.deliveryZones.get("store-1");
        // Copies the second zone's first polygon into the first zone in the server's state, so the
        // first zone now has two polygons.
        zones.get(0).getAsJsonObject().getAsJsonArray("polygons").add(zones.get(1).getAsJsonObject().getAsJsonArray("polygons").get(0));
        // Ten rounds of leaving and returning to the zones while the server holds its lock. Each
        // answer therefore arrives only after the screen has been switched away and back.
        for (int round = 0; round < 10; round++) {
            synchronized (server) { // the stand-in answers once the lock is let go
                main.openSection(NavDrawerSection.STORES);
                TestSupport.idle();
                assertTrue(main.findViewById(R.id.toolbar).isShown());
                main.openSection(NavDrawerSection.DELIVERY_ZONES);
                TestSupport.idle();
            }
            // Lets the held answers through before the next round takes the lock again.
            TestSupport.idleUntilAnswered();
        }
        // Two polygons for the first zone plus one for the second give three objects.
        TestSupport.idleUntil(() -> map(main).getMapObjects().getObjects().size() == 3);

        // Repoints the API base URL so that reopening the zones fails. Here the failure shows as a
        // dialog, not a toast.
        System.setProperty(AppConfig.BASE_URL_PROPERTY, "https://127.0.0.1:1/api");
        ApiManager.initApis(Application.getInstance().getAppConfig());
        main.openSection(NavDrawerSection.STORES);
        main.openSection(NavDrawerSection.DELIVERY_ZONES);
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Check your internet connection and try again.", dialogMessage());
    }

    @Test
    public void theDefaultOrATappedPlacesAddressIsSavedAndReturned() throws Exception {
        TestSupport.server();
        SavedLocation earlier = new SavedLocation(51.4989, -0.1172);
        earlier.address = "Market Square, 7";
        // A saved location with an address is what the picker starts from.
        Application.getInstance().getDataStore().saveLocation(earlier);
        MainActivity main = TestSupport.launch(NavDrawerSection.STORES);
        shadowOf(main).clickMenuItem(R.id.menu_choose_location);
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(LocationPickerActivity.class.getName(), pick.getComponent().getClassName());
        Activity unchanged = Robolectric.buildActivity(LocationPickerActivity.class, pick).setup().get();
        assertEquals("Market Square, 7", ((TextView) unchanged.findViewById(R.id.full_address)).getText().toString());
        // Confirming without a tap returns the saved address as it was.
        unchanged.findViewById(R.id.process_button).performClick();
        assertEquals("Market Square, 7", chosen(unchanged).address);

        Activity picker = Robolectric.buildActivity(LocationPickerActivity.class, pick).setup().get();
        TextView address = picker.findViewById(R.id.full_address);
        Map map = map(picker);
        // The tapped point's address appears only after idling.
        map.tap(new Point(51.5007, -0.1246));
        TestSupport.idle();
        assertEquals("High Street, 1", address.getText().toString());
        map.tap(new Point(51.5100, -0.1000));
        // Right after a tap and before idling, the field is empty and the process button is
        // disabled.
        assertEquals("", address.getText().toString());
        assertFalse(picker.findViewById(R.id.process_button).isEnabled());

        map.tap(new Point(51.5032, -0.1198));
        TestSupport.idle();
        picker.findViewById(R.id.process_button).performClick();
        assertEquals("Church Lane, 4", chosen(picker).address);
        // Confirming also makes the picked place the app's saved location.
        assertEquals("Church Lane, 4", Application.getInstance().getLocationProvider().getSavedLocation().address);
    }

    /** The location a finishing picker returns. */
    private static SavedLocation chosen(Activity picker) {
        // Fails here if the picker has not finished or did not set RESULT_OK, rather than
        // returning null.
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The location comes back as JSON in an extra and is decoded with the app's Gson.
        return JsonUtils.getGson().fromJson(shadowOf(picker).getResultIntent().getStringExtra("extra_chosen_location"), SavedLocation.class);
    }

    /** Taps the QR image, which shows the preview; the processor of the camera it starts. */
    private static Detector.Processor<Barcode> startCamera(MainActivity activity) throws Exception {
        activity.findViewById(R.id.image_qr).performClick();
        // After the click, the scanner is the current fragment.
        return processor(activity.getCurrentFragment());
    }

    /** Hands a code to the scanner as the camera would; the screen it then opens. */
    private static Intent scan(Activity activity, Detector.Processor<Barcode> camera, String code) {
        camera.receiveDetections(detections(code));
        // A one-element array lets the lambda keep the intent it polls for.
        Intent[] next = new Intent[1];
        TestSupport.idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private static Detector.Detections<Barcode> detections(String code) {
        Barcode barcode = new Barcode();
        barcode.displayValue = code;
        SparseArray<Barcode> barcodes = new SparseArray<>();
        barcodes.put(0, barcode);
        // The code is the only barcode, at key 0, with null frame metadata and the detector marked
        // operational.
        return new Detector.Detections<>(barcodes, null, true);
    }

    /** The processor the scanner set on the detector its camera source feeds. */
    @SuppressWarnings("unchecked")
    private static Detector.Processor<Barcode> processor(Object scanner) throws Exception {
        // Each step takes the first field whose type matches, so the chain is scanner, then
        // CameraSource, then its inner-class object, then its Detector, then the Processor.
        Object source = field(scanner, CameraSource.class::equals);
        Object frames = field(source, type -> type.getName().startsWith(CameraSource.class.getName() + "$"));
        return (Detector.Processor<Barcode>) field(field(frames, Detector.class::isAssignableFrom), Detector.Processor.class::equals);
    }

    private static Object field(Object owner, Predicate<Class<?>> type) throws IllegalAccessException {
        // Looks through declared fields from the runtime class up through each superclass and
        // returns the first whose type passes the test. Private fields are made accessible first.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (type.test(field.getType())) {
                    field.setAccessible(true);
                    return field.get(owner);
                }
            }
        }
        // The test fails if no class in the hierarchy has a matching field.
        throw new AssertionError("no such field in " + owner);
    }

    private static Map map(Activity activity) {
        return ((MapView) activity.findViewById(R.id.mapview)).getMap();
    }

    private static String dialogMessage() {
        // Reads the latest dialog's message and throws if no dialog has been shown.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
