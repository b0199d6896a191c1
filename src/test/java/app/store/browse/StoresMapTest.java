/*
 * Robolectric tests of the Stores section's map: the Yandex map's store placemarks, the
 * refresh-search button, a tapped store's detail, the store and promo filters, and the Google
 * map's loading state. Each test starts the test server through TestSupport, launches MainActivity
 * on the STORES section and waits with idleUntil for asynchronous results. openYandexMap turns the
 * Yandex map setting on before the activity is launched, so the launched section builds the Yandex
 * map. The stores shown are read back through titles, which counts only map objects whose user
 * data is a MapPlacemark.
 */
package app.store.browse;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.application.config.AppConfig;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.map.CameraPosition;
import com.yandex.mapkit.map.Map;
import com.yandex.mapkit.map.MapObject;
import com.yandex.mapkit.map.PlacemarkMapObject;
import com.yandex.mapkit.mapview.MapView;
import com.yumasoft.ypos.mulholland.customer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.model.MapPlacemark;
import app.model.NavDrawerSection;
import app.network.ApiManager;
import support.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StoresMapTest {

    @Test
    public void yandexMapShowsStoresInViewRefreshesAndShowsATappedStore() throws Exception {
        MainActivity activity = openYandexMap();
        Map map = map(activity);
        // All three stores from the server are drawn on first load, in this order.
        assertEquals(Arrays.asList("Oxford Street", "Camden", "Almaty Central"), titles(map));

        // Moving the camera to zoom 10 around this point narrows the visible region, so the
        // refresh search that follows finds two of the three stores.
        map.move(new CameraPosition(new Point(51.52, -0.14), 10, 0, 0), null, null);
        activity.findViewById(R.id.map_refreshSearchButton).performClick();
        TestSupport.idleUntil(() -> titles(map).size() == 2);

        // A tap at a store's position adds its detail placemark as the last map object, and that
        // placemark's view carries the store's title and address.
        map.tap(new Point(51.5390, -0.1426));
        List<MapObject> drawn = map.getMapObjects().getObjects();
        View detail = ((PlacemarkMapObject) drawn.get(drawn.size() - 1)).getViewProvider().getView();
        assertEquals("Camden", text(detail, R.id.placemark_title));
        assertEquals("10 Camden High St, London", text(detail, R.id.placemark_description));

        // Repoints the API base URL and rebuilds the APIs from the app config, so the next refresh
        // request fails and the connection-error toast is shown.
        System.setProperty(AppConfig.BASE_URL_PROPERTY, "https://127.0.0.1:9/api");
        ApiManager.initApis(Application.getInstance().getAppConfig());
        activity.findViewById(R.id.map_refreshSearchButton).performClick();
        TestSupport.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Check your internet connection and try again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storeAndPromoFiltersNarrowTheMap() throws Exception {
        MainActivity activity = openYandexMap();
        RecyclerView options = openFilter(activity, R.id.menu_store_filter);
        assertEquals("Delivery", ((CheckBox) options.getChildAt(0)).getText().toString());
        // Clicking the Delivery option and then submitting narrows the map to two stores.
        options.getChildAt(0).performClick();
        activity.findViewById(R.id.submit).performClick();
        TestSupport.idleUntil(() -> titles(map(activity)).equals(Arrays.asList("Oxford Street", "Almaty Central")));

        options = openFilter(activity, R.id.menu_promo_filter);
        CheckBox promo = (CheckBox) options.getChildAt(0);
        assertEquals("With a promotion", promo.getText().toString());
        // Clicking the promotion option and then the second option narrows the map to one store,
        // with no submit click in between.
        promo.performClick();
        options.getChildAt(1).performClick();
        TestSupport.idleUntil(() -> titles(map(activity)).equals(Arrays.asList("Almaty Central")));
    }

    @Test
    public void googleMapSectionHostsTheMapAndItsSearchShowsLoading() throws Exception {
        TestSupport.server();
        MainActivity activity = TestSupport.launch(NavDrawerSection.STORES);
        StoreListOnMapFragment fragment = (StoreListOnMapFragment) activity.getCurrentFragment();
        // With the Yandex setting not turned on here, the section hosts a Google
        // SupportMapFragment in mapContainer.
        assertTrue(fragment.getChildFragmentManager().findFragmentById(R.id.mapContainer) instanceof SupportMapFragment);

        LatLng sw = new LatLng(51, -1);
        LatLng ne = new LatLng(52, 1);
        // The region spans one degree of latitude and two of longitude. While its search runs, the
        // swipe-refresh spinner shows and the refresh button is hidden, and the test then waits
        // for the spinner to stop.
        activity.getStoreListViewModel().searchStoresInRegion(new VisibleRegion(sw, sw, ne, ne, new LatLngBounds(sw, ne)));
        SwipeRefreshLayout spinner = activity.findViewById(R.id.map_refresh);
        assertTrue(spinner.isRefreshing());
        assertEquals(View.GONE, activity.findViewById(R.id.map_refreshSearchButton).getVisibility());
        TestSupport.idleUntil(() -> !spinner.isRefreshing());
    }

    /**
     * Returns only once all three stores are drawn, so callers start from a fully loaded map.
     */
    private static MainActivity openYandexMap() throws Exception {
        TestSupport.server();
        Application.getInstance().getSettings().setYandexMapEnabled(true);
        MainActivity activity = TestSupport.launch(NavDrawerSection.STORES);
        TestSupport.idleUntil(() -> titles(map(activity)).size() == 3);
        return activity;
    }

    /**
     * The looper is idled so that the filter screen is shown before its list is looked up. Callers
     * pick options by child index, so they depend on the order of the options.
     */
    private static RecyclerView openFilter(MainActivity activity, int menuItem) {
        activity.findViewById(menuItem).performClick();
        TestSupport.idle();
        return activity.findViewById(R.id.filter_filterList);
    }

    private static Map map(MainActivity activity) {
        return ((MapView) activity.findViewById(R.id.mapview)).getMap();
    }

    /** The stores the map has placemarks for. */
    private static List<String> titles(Map map) {
        // Map objects without MapPlacemark user data are skipped, so only stores are counted.
        List<String> titles = new ArrayList<>();
        for (MapObject object : map.getMapObjects().getObjects()) {
            if (object.getUserData() instanceof MapPlacemark) {
                titles.add(((MapPlacemark) object.getUserData()).getTitle());
            }
        }
        return titles;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
