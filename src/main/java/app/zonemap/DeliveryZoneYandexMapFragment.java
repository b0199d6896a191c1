/*
 * Shows the current store's delivery zones with Yandex MapKit and places a zone description at a
 * tapped point. onCreate sets the API key and initializes MapKit. onViewCreated finds the MapView
 * and starts the two-step load of the store and then its zones, and onStart and onStop forward the
 * lifecycle to the view and to MapKit. Each drawn polygon carries a ZoneInfo as user data and
 * shares tapListener, which debounces taps, looks the point up in zones and adds a placemark
 * showing the zone's info view. Tapping that placemark hides it.
 */
package app.zonemap;

import android.location.Location;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import app.customer.mobile.core.base.activity.BaseActivity;
import app.client.core.shared.common.ui.BaseFragment;
import app.location.LocationFactory;
import app.customer.client.core.deliveryzone.geo.ZoneGeoUtils;
import app.customer.client.core.deliveryzone.model.ZoneInfo;
import app.customer.client.core.deliveryzone.data.entry.ZoneEntry;

import com.google.android.gms.maps.model.LatLng;
import com.yandex.mapkit.Animation;
import com.yandex.mapkit.MapKitFactory;
import com.yandex.mapkit.geometry.LinearRing;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.geometry.Polygon;
import com.yandex.mapkit.map.CameraPosition;
import com.yandex.mapkit.map.MapObject;
import com.yandex.mapkit.map.MapObjectCollection;
import com.yandex.mapkit.map.MapObjectTapListener;
import com.yandex.mapkit.map.PlacemarkMapObject;
import com.yandex.mapkit.map.PolygonMapObject;
import com.yandex.mapkit.mapview.MapView;
import com.yandex.runtime.ui_view.ViewProvider;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.ViewFactory;
import com.mirotra.customer.core.common.network.NetworkErrors;
import com.mirotra.customer.core.store.network.model.DeliveryZone;
import com.mirotra.customer.core.store.network.model.DeliveryZonesRequest;
import com.yumasoft.ypos.mulholland.customer.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DeliveryZoneYandexMapFragment extends BaseFragment {
    public static final String TAG = "DeliveryZoneYandexMapFragment";
    /**
     * Set in onViewCreated; onStart, onStop, drawZones and the tap listener all dereference it.
     */
    private MapView mapView;
    private List<DeliveryZone> zones;
    /**
     * Default zoom until getZoomLevel replaces it; used both for the first camera move and when
     * centering on a tapped point.
     */
    private float zoomLevel = 12f;

    public DeliveryZoneYandexMapFragment() {}
    /**
     * Elapsed realtime of the last tap that passed the debounce check; starting at 0 lets the
     * first tap through.
     */
    private long lastTapTime = 0;
    private final MapObjectTapListener tapListener = new MapObjectTapListener() {
        @Override
        public boolean onMapObjectTap(MapObject polygonMapObject, Point point) {
            // ignore taps that follow the previous one within 1.5 s
            if (SystemClock.elapsedRealtime() - lastTapTime < 1500) {
                return true;
            }
            lastTapTime = SystemClock.elapsedRealtime();
            // lastTapTime is already updated here, so a tap on an object without zone data still
            // starts a new 1.5 s window. The user data only gates the tap; the zone shown comes
            // from findZoneAt over all zones at the tap point.
            if (!(polygonMapObject.getUserData() instanceof ZoneInfo)) {
                return true;
            }
            if (point == null) {
                return true;
            }
            ZoneInfo zone = ZoneGeoUtils.findZoneAt(LocationFactory.toLatLng(point), zones);
            if (zone == null) {
                return true;
            }
            // Each accepted tap adds a new placemark at the point that renders the zone view, and
            // earlier placemarks stay until tapped. The camera then recenters on the point at
            // zoomLevel with a 1 s linear animation.
            PlacemarkMapObject placemarkMapObject = mapView.getMap().getMapObjects().addPlacemark(new Point(point.getLatitude(), point.getLongitude()), new ViewProvider(ViewFactory.createZoneInfoView(getContext(), zone)));
            placemarkMapObject.addTapListener(infoTapListener);
            mapView.getMap().move(
                    new CameraPosition(point, zoomLevel, 0, 0),
                    new Animation(Animation.Type.LINEAR,1),
                    null);
            // Returning true marks the tap as handled, so it is not passed on to objects beneath.
            return true;
        }
    };

    /** Kept in a field, as the map holds its tap listeners only weakly. */
    private final MapObjectTapListener infoTapListener = (mapObject, point) -> {
        // Hides the placemark rather than removing it; returning false lets the tap continue to
        // the objects below.
        mapObject.setVisible(false);
        return false;
    };

    /**
     * The layout is passed through the layoutIdArg argument, so a fragment recreated from its
     * arguments gets the same layout.
     */
    public static DeliveryZoneYandexMapFragment newInstance() {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.delivery_zone_yandex_map);
        DeliveryZoneYandexMapFragment fragment = new DeliveryZoneYandexMapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * mapView is dereferenced before the empty check, so this needs onViewCreated to have run
     * first; loading starts there.
     */
    private void drawZones(List<DeliveryZone> zones) {
        MapObjectCollection mapObjectCollection = mapView.getMap().getMapObjects();
        if (zones == null || zones.isEmpty()) {
            return;
        }
        List<PolygonMapObject> polygonMapObjectList = new ArrayList<>();
        for (int z = 0; z < zones.size(); z++) {
            // Each polygon of a zone is its own outer ring, with no holes.
            DeliveryZone zone = zones.get(z);
            List<List<LatLng>> locations = zone.getPolygons();
            if (locations == null || locations.isEmpty()) {
                continue;
            }
            for (List<LatLng> geoList : locations) {
                List<Point> points = new ArrayList<>();
                for(LatLng location: geoList){
                    points.add(new Point(location.latitude, location.longitude));
                }

                Polygon polygon = new Polygon(new LinearRing(points), new ArrayList<>());
                PolygonMapObject polygonMapObject = mapObjectCollection.addPolygon(polygon);
                polygonMapObjectList.add(polygonMapObject);
                polygonMapObject.setStrokeColor(zone.color);
                polygonMapObject.setFillColor(zone.color);
                // Every polygon shares the single field-held listener.
                polygonMapObject.addTapListener(tapListener);

                // User data is overwritten for each entry, so the polygon keeps the last entry's
                // ZoneInfo. A zone with no entries leaves its polygons without ZoneInfo, and the
                // tap listener ignores them. stripTrailingZeros turns 10.50 into 10.5 and 5.00
                // into 5.
                for (ZoneEntry entry : zone.entries) {
                    polygonMapObject.setUserData(new ZoneInfo(entry.name, entry.description, entry.minOrderAmount.stripTrailingZeros(), entry.deliveryCost.stripTrailingZeros()));
                }
            }
        }
    }

    /**
     * Each store emitted starts a zones request with its id, the current time and its delivery
     * info. A store without delivery info, or a null or empty response, changes nothing, and
     * errors at either step are described by NetworkErrors and shown.
     */
    private void loadZones() {
        addSubscription(
                Application.getComponent().getStoreManager().getCurrentStore()
                        .subscribe(storeData -> {
                            if (storeData == null || storeData.getDeliveryInfo() == null) {
                                return;
                            }
                            addSubscription(Application.getComponent().getStoreService().getDeliveryZones(new DeliveryZonesRequest(storeData.id, new Date(), storeData.getDeliveryInfo()))
                                    .subscribe(zonesResponse -> {
                                        if (zonesResponse == null || zonesResponse.result == null || zonesResponse.result.zones.size() <=0) {
                                            return;
                                        }
                                        zones = zonesResponse.result.zones;
                                        drawZones(zones);
                                        // zoomLevel has to be set before moveCameraTo, which reads
                                        // it straight away.
                                        zoomLevel = ZoneGeoUtils.getZoomLevel(zones);
                                        moveCameraTo(ZoneGeoUtils.getCenterLocation(zones));
                                    }, error -> showError(NetworkErrors.describe(error, this))));
                        }, error -> showError(NetworkErrors.describe(error, this))));
    }

    private void moveCameraTo(@Nullable Location location) {
        if (location == null) {
            return;
        }

        // With no view, the camera move is skipped.
        if (mapView == null) {
            return;
        }

        // Unlike the recentering after a tap, this move uses a 2 s smooth animation.
        mapView.getMap().move(
                new CameraPosition(new Point(location.getLatitude(), location.getLongitude()), zoomLevel, 0, 0),
                new Animation(Animation.Type.SMOOTH, 2),
                null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MapKit needs its key set before initialize, and both have to happen before the MapView
        // is created, which is why this runs in onCreate rather than onViewCreated.
        MapKitFactory.setApiKey("YOUR_YANDEX_MAPKIT_API_KEY");
        MapKitFactory.initialize(requireContext());
    }

    @Override
    public void onStart() {
        super.onStart();
        // mapView is set in onViewCreated, which runs before onStart, so it is non-null here
        // whenever the fragment has a view.
        mapView.onStart();
        MapKitFactory.getInstance().onStart();
    }

    @Override
    public void onStop() {
        // Stops the view and MapKit before the superclass, the reverse of onStart's order.
        mapView.onStop();
        MapKitFactory.getInstance().onStop();
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle state) {
        super.onViewCreated(view, state);
        mapView = view.findViewById(R.id.mapview);
        BaseActivity act = getBaseActivity();
        Toolbar toolbar = view.findViewById(R.id.app_toolbar);
        act.setSupportActionBar(toolbar);
        toolbar.setTitle(getString(R.string.navDrawer_delivery_zones));
        // Loading starts once mapView is set, as drawZones needs it.
        loadZones();
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }
}
