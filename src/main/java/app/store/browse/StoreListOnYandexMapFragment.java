/*
 * Shows stores as placemarks on a Yandex MapKit map and offers a detail view when a pin is tapped.
 * onCreate configures and initialises MapKit and reads the saved user location; onViewCreated then
 * finds the map view, moves the camera to that location and draws the stores held so far. onStart
 * and onStop forward to both the map view and MapKit. The refresh button sends the map's focus
 * region to the view model, and the results come back through onStoresFetched, which redraws. A
 * tap on a pin adds a detail placemark built from the pin's user data, and a tap on that detail
 * hides it.
 */
package app.store.browse;

import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.client.core.shared.common.ui.BaseFragment;
import app.client.customer.core.browse.host.MainHost;
import app.client.customer.core.browse.host.viewmodel.StoreListViewModel;
import app.client.customer.core.browse.listeners.StoreListListener;
import app.model.MapPlacemark;
import app.client.core.shared.main.utils.AddressComponentMapper;
import app.client.core.shared.main.utils.LoadingUtils;
import app.client.core.shared.main.utils.ToastUtils;
import app.client.core.shared.store.results.StoresResult;

import com.google.android.gms.maps.model.LatLng;
import com.yandex.mapkit.Animation;
import com.yandex.mapkit.MapKitFactory;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.map.CameraPosition;
import com.yandex.mapkit.map.MapObject;
import com.yandex.mapkit.map.MapObjectCollection;
import com.yandex.mapkit.map.MapObjectTapListener;
import com.yandex.mapkit.map.PlacemarkMapObject;
import com.yandex.mapkit.map.VisibleRegion;
import com.yandex.mapkit.mapview.MapView;
import com.yandex.runtime.image.ImageProvider;
import com.yandex.runtime.ui_view.ViewProvider;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.PlacemarkViewFactory;
import com.mirotra.customer.core.common.misc.SavedLocation;
import com.mirotra.customer.core.common.network.NetworkErrors;
import com.mirotra.customer.core.store.network.model.Store;
import com.mirotra.customer.core.store.network.model.StoreAddress;
import com.yumasoft.ypos.mulholland.customer.R;

import java.util.ArrayList;
import java.util.List;

public class StoreListOnYandexMapFragment extends BaseFragment implements StoreListListener {
    public static final String TAG = "StoreListOnYandexMapFragment";

    /**
     * Can be filled before the view exists; onViewCreated draws whatever has accumulated.
     */
    private List<Store> stores = new ArrayList<>();
    private MapView mapView;
    private Button refreshButton;
    /**
     * Read once in onCreate; used only for the initial camera position.
     */
    private SavedLocation userLocation;


    @Override
    protected String getScreenName() {
        return "StoreListOnYandexMapFragment";
    }

    /**
     * Clearing the collection also removes any detail placemarks opened from earlier taps.
     */
    private void showStoresOnMap(List<Store> list){
        final MapObjectCollection mapObjects = mapView.getMap().getMapObjects();
        mapObjects.clear();
        mapView.getMap().getMapObjects().clear();

        for (final Store store : list) {
            final StoreAddress addr = store.address;
            final LatLng latLng = addr != null ? addr.toLatLng() : null;
            if(latLng == null){
                continue;
            }
            final PlacemarkMapObject marker = mapObjects.addPlacemark(
                    new Point(latLng.latitude, latLng.longitude),
                    ImageProvider.fromResource(requireActivity(), R.drawable.ic_pin)
            );
            // The user data carries coordinates, name, description and formatted address, so a tap
            // can build the detail view without looking the store up again.
            marker.setUserData(new MapPlacemark(
                    latLng.latitude, latLng.longitude,
                    ImageProvider.fromResource(requireActivity(), R.drawable.ic_pin),
                    store.name, store.description,
                    AddressComponentMapper.format(store.address)
            ));
        }
        // The listener is removed before it is added, so rebuilds leave it on the map once.
        mapObjects.removeTapListener(tapListener);
        mapObjects.addTapListener(tapListener);
    }

    /**
     * Registered on the whole collection, so it also sees taps on detail placemarks; those carry
     * no MapPlacemark user data and so never open another detail.
     */
    private final MapObjectTapListener tapListener = new MapObjectTapListener() {
        @Override
        public boolean onMapObjectTap(@NonNull final MapObject mapObject, @NonNull final Point point) {
            final Object data = mapObject.getUserData();
            if(data instanceof MapPlacemark){
                final MapPlacemark placemark = (MapPlacemark) data;

                // The detail is a separate placemark added next to the pin, drawn from a view
                // built by PlacemarkViewFactory.
                final PlacemarkMapObject marker = mapView.getMap().getMapObjects().addPlacemark(
                        new Point(placemark.getLatitude(), placemark.getLongitude()),
                        new ViewProvider(PlacemarkViewFactory.create(getContext(), placemark))
                );
                marker.addTapListener(detailTapListener);
            }
            return true; // the event has been consumed
        }
    };

    /** Kept in a field, as the map holds its tap listeners only weakly. */
    private final MapObjectTapListener detailTapListener = (@NonNull final MapObject mapObject, @NonNull final Point point) -> {
        // Hidden rather than removed, the detail stays in the collection until the next redraw
        // clears it; returning false leaves the tap unconsumed.
        mapObject.setVisible(false);
        return false;
    };

    private StoreListViewModel getViewModel() {
        return ((MainHost) requireActivity()).getStoreListViewModel();
    }

    private void moveCameraTo(final Location location){
        // Zoom 12 with zero azimuth and tilt, animated smoothly over one second.
        mapView.getMap().move(
                new CameraPosition(
                        new Point(location.getLatitude(), location.getLongitude()), 12f,0f,0f
                ),
                new Animation(Animation.Type.SMOOTH, 1f),
                null
        );
    }

    public static Fragment newInstance() {
        final Bundle bundle = new Bundle();
        bundle.putInt("layoutIdArg", R.layout.browse_f_yandex_map);
        final Fragment fragment = new StoreListOnYandexMapFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Nothing is sent while the map view is not set, since the focus region is then null.
     */
    private void reportVisibleRegion() {
        final VisibleRegion visibleRegion = currentVisibleRegion();
        if (visibleRegion != null) {
            getViewModel().searchStoresInYandexRegion(visibleRegion);
        }
    }

    @Override
    public void onError(Throwable error) {
        // Shows the message only while visible; there is no spinner here to stop.
        if (!isHidden()) {
            ToastUtils.show(getContext(), NetworkErrors.describe(error, requireContext()).getText().toString());
        }
    }

    @Override
    public void showLoading() {
        // Only onViewCreated shows the button again.
        LoadingUtils.hideView(this.refreshButton, null);
    }

    @Override
    public void appendStores(List<Store> list) {
        // A null list is ignored; added stores are not drawn until the next fetch or view
        // creation.
        if(list != null){
            stores.addAll(list);
        }
    }

    @Override
    public void onStoreSelected(final Store store) {
    }

    @Override
    public com.google.android.gms.maps.model.VisibleRegion getVisibleRegion() {
        // This fragment has no Google Maps region; its MapKit region comes from
        // currentVisibleRegion.
        return null;
    }

    @Override
    public void redrawMarkers() {
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        this.refreshButton = (Button) findView(R.id.map_refreshSearchButton);
        setClickListener(R.id.map_refreshSearchButton, v -> reportVisibleRegion());
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The key is set before initialize, and both run in onCreate, before the map view in the
        // layout is inflated.
        MapKitFactory.setApiKey("YOUR_YANDEX_MAPKIT_API_KEY");
        MapKitFactory.initialize(requireContext());

        userLocation = Application.getInstance().getLocationProvider().getSavedLocation();
    }

    @Override
    public void onStart() {
        super.onStart();
        // mapView is assigned in onViewCreated, which runs before onStart, so the map view exists
        // here.
        mapView.onStart();
        MapKitFactory.getInstance().onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mapView.onStop();
        MapKitFactory.getInstance().onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mapView = view.findViewById(R.id.mapview);
        // Without a saved location, or one holding no Location, the camera keeps its starting
        // position.
        if(userLocation != null && userLocation.getLocation() != null){
            moveCameraTo(userLocation.getLocation());
        }
        LoadingUtils.showView(this.refreshButton, null);
        showStoresOnMap(stores);
    }

    @Override
    public void onStoresFetched(StoresResult result) {
        // Replaces the list and redraws at once, which requires the map view to exist when results
        // arrive.
        stores = result.stores;
        showStoresOnMap(stores);
    }

    @Nullable public VisibleRegion  currentVisibleRegion() {
        if(mapView != null){
            // The focus region is the part of the map the camera is showing, which the view model
            // searches.
            return mapView.getFocusRegion();
        }
        return null;
    }
}
