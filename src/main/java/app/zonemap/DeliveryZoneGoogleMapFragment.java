/*
 * Shows the current store's delivery zones on a Google map and describes the zone under a tap.
 * onViewCreated puts a SupportMapFragment in the container and requests the map asynchronously.
 * onMapReady stores the map and calls setupMap, which loads the current store and then that
 * store's delivery zones for the current time. The response fills zones, draws each polygon, and
 * sets zoomLevel and the camera target through ZoneGeoUtils. Taps look the point up in the same
 * zones list and open an info window on an invisible marker.
 */
package app.zonemap;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import app.customer.mobile.core.base.activity.BaseActivity;
import app.client.core.shared.common.ui.BaseFragment;
import app.client.core.shared.main.utils.Logger;
import app.customer.client.core.deliveryzone.geo.ZoneGeoUtils;
import app.customer.client.core.deliveryzone.model.ZoneInfo;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.ViewFactory;
import com.mirotra.customer.core.common.network.NetworkErrors;
import com.mirotra.customer.core.store.network.model.DeliveryZone;
import com.mirotra.customer.core.store.network.model.DeliveryZonesRequest;
import com.yumasoft.ypos.mulholland.customer.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DeliveryZoneGoogleMapFragment extends BaseFragment implements OnMapReadyCallback, GoogleMap.OnMapClickListener, GoogleMap.OnInfoWindowClickListener {
    public static final String TAG = "DeliveryZoneGoogleMapFragment";
    /**
     * Null until onMapReady; setupMap stops without it, and every drawing path runs only after
     * that.
     */
    private GoogleMap googleMap;
    /**
     * Set only from a non-empty zones response and read by onMapClick, so a tap before loading
     * finishes passes whatever is stored, initially null.
     */
    private List<DeliveryZone> zones;
    /**
     * Default zoom, replaced by ZoneGeoUtils.getZoomLevel once zones load; the deferred camera
     * move reads it when it runs.
     */
    private float zoomLevel = 12f;
    /**
     * Latest info-window marker, kept so that its window can be hidden on the next tap.
     */
    private Marker marker;

    public DeliveryZoneGoogleMapFragment() {}

    /**
     * Adds one polygon for each point list of each zone, with stroke and fill both in the zone's
     * color; zones without polygons are skipped. The click listener is attached only once a
     * polygon is drawn, so with none drawn, map taps are not handled here.
     */
    private void drawZones(List<DeliveryZone> zones) {
        if (zones == null || zones.isEmpty()) {
            return;
        }
        List<LatLng> latLngList = new ArrayList<>();
        for (int z = 0; z < zones.size(); z++) {
            DeliveryZone zone = zones.get(z);
            List<List<LatLng>> locations = zone.getPolygons();
            if (locations == null || locations.isEmpty()) {
                continue;
            }
            for (List<LatLng> geoList : locations) {
                latLngList.addAll(geoList);
                PolygonOptions polygonOptions = new PolygonOptions();
                polygonOptions.addAll(geoList);
                polygonOptions.strokeColor(zone.color);
                polygonOptions.fillColor(zone.color);
                googleMap.addPolygon(polygonOptions);
                googleMap.setOnMapClickListener(this);
            }
        }
    }

    /**
     * Two-step load: each store that getCurrentStore emits triggers a zones request built from its
     * id, the current time and its delivery info. A store without delivery info stops here, and a
     * null or empty response leaves the map unchanged. Errors at either step are turned into a
     * message by NetworkErrors.describe and shown.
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
                                        // The zoom is set before moveCameraTo, so the camera move
                                        // uses the zones' zoom rather than the default 12.
                                        zoomLevel = ZoneGeoUtils.getZoomLevel(zones);
                                        moveCameraTo(ZoneGeoUtils.getCenterLocation(zones));
                                    }, error -> showError(NetworkErrors.describe(error, this))));
                        }, error -> showError(NetworkErrors.describe(error, this))));
    }

    /**
     * Does not move the camera at once. It registers a map-loaded callback that does the move,
     * replacing any callback set earlier, so only the latest target is used. Errors during the
     * move are logged, not thrown.
     */
    private void moveCameraTo(@Nullable Location location) {
        if (location == null) {
            return;
        }
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        googleMap.setOnMapLoadedCallback(() -> {
            try {
                CameraPosition.Builder builder = new CameraPosition.Builder();
                builder.target(latLng);
                builder.zoom(zoomLevel);
                CameraPosition cameraPosition = builder.build();
                googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

            } catch (Exception e) {
                Logger.exception(e);
            }
        });
    }

    /**
     * The layout is passed through the layoutIdArg argument rather than a constructor parameter,
     * so a fragment recreated from its arguments gets the same layout.
     */
    public static DeliveryZoneGoogleMapFragment newInstance() {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.delivery_zone_google_map);
        DeliveryZoneGoogleMapFragment fragment = new DeliveryZoneGoogleMapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs from onMapReady, so zones load only once a map exists to draw them on.
     */
    private void setupMap() {
        if (googleMap == null) {
            Logger.debug("DeliveryZoneGoogleMapFragment", "skip setupMap: map is null");
            return;
        }
        UiSettings uiSettings = googleMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(true);
        loadZones();
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Any open info window is hidden before the new lookup result is shown, so the previous
        // window closes even when the tap is outside every zone.
        ZoneInfo zoneAt = ZoneGeoUtils.findZoneAt(latLng, zones);
        if (marker != null && marker.isInfoWindowShown()) {
            marker.hideInfoWindow();
        }
        if (zoneAt != null) {

            // invisible marker that only anchors the info window
            Bitmap bmp = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
            bmp.eraseColor(Color.TRANSPARENT);
            // A new marker is added for each tap inside a zone. The field keeps only the latest
            // one, and earlier markers stay on the map.
            marker = googleMap.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromBitmap(bmp))
                    .position(latLng));

            // getInfoWindow returns null, so the map keeps its default frame and fills it with the
            // view from getInfoContents. The adapter is replaced on every tap and captures that
            // tap's zone.
            googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

                @Override
                public View getInfoWindow(Marker marker) {
                    return null;
                }

                @Override
                public View getInfoContents(Marker marker) {
                    return ViewFactory.createZoneInfoView(getContext(), zoneAt);
                }

            });
            marker.showInfoWindow();
            googleMap.setOnInfoWindowClickListener(this);
        }
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // Hides only the window; the invisible marker stays on the map.
        marker.hideInfoWindow();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        setupMap();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle state) {
        super.onViewCreated(view, state);
        BaseActivity act = getBaseActivity();
        Toolbar toolbar = view.findViewById(R.id.app_toolbar);
        act.setSupportActionBar(toolbar);
        toolbar.setTitle(getString(R.string.navDrawer_delivery_zones));

        // A new map fragment goes into mapContainer each time the view is created, and getMapAsync
        // delivers the map to onMapReady on the main thread.
        SupportMapFragment mapFragment = new SupportMapFragment();
        final FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.mapContainer, mapFragment, null);
        fragmentTransaction.commit();
        mapFragment.getMapAsync(this);
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }
}
