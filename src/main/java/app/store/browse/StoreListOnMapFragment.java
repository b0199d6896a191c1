/*
 * Shows stores as Google Maps markers and lets the user open a store from a marker's info window.
 * onViewCreated embeds a SupportMapFragment and asks for the map; onMapReady keeps the map,
 * enables the location layer and centres on the saved user location, and only once the map has
 * loaded does it set mapReady, request stores for the visible region and draw markers. Store data
 * comes in through the StoreListListener callbacks, which replace or extend the stores list and
 * redraw only when the map exists and has loaded. Marker icons show store names only while the
 * camera is zoomed in past DEFAULT_ZOOM, and each time the camera settles the refresh button
 * appears so the user can search the new region.
 */
package app.store.browse;

import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.client.core.shared.common.ui.BaseFragment;
import app.client.customer.core.browse.host.MainHost;
import app.client.customer.core.browse.host.viewmodel.StoreListViewModel;
import app.client.customer.core.browse.listeners.StoreListListener;
import app.client.core.shared.main.utils.AddressComponentMapper;
import app.client.core.shared.main.utils.LoadingUtils;
import app.client.core.shared.main.utils.OrderIntentFactory;
import app.client.core.shared.main.utils.ToastUtils;
import app.client.core.shared.store.results.StoresResult;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.maps.android.ui.IconGenerator;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.SavedLocation;
import com.mirotra.customer.core.common.network.NetworkErrors;
import com.mirotra.customer.core.store.network.model.Store;
import com.mirotra.customer.core.store.network.model.StoreAddress;
import com.yumasoft.ypos.mulholland.customer.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreListOnMapFragment extends BaseFragment implements OnMapReadyCallback, StoreListListener {
    public static final String TAG = "StoreListOnMapFragment";
    /**
     * Serves both as the zoom used to centre on the user and as the label threshold; labels need a
     * zoom strictly above it, so at 15 they are hidden and at 16 they show.
     */
    public static final int DEFAULT_ZOOM = 15;

    /**
     * Replaced wholesale by onStoresFetched and extended by appendStores; every redraw draws the
     * whole list.
     */
    private List<Store> stores = new ArrayList<>();
    /**
     * False from view creation until the map's loaded callback; while false, store updates are
     * kept but not drawn.
     */
    private boolean mapReady;
    /**
     * Recreated in onViewCreated; the info window adapter and click listener look stores up here,
     * so only markers drawn by drawMarkers resolve to a store.
     */
    private Map<Marker, Store> markerStores;
    private GoogleMap map;
    private SupportMapFragment mapFragment;
    private Button refreshButton;
    /**
     * Tracks whether the last settled camera zoom was above DEFAULT_ZOOM, and so whether markers
     * carry labels.
     */
    private boolean zoomedIn;
    private SwipeRefreshLayout refreshLayout;
    /** Written by MapFragmentInjector. */
    StoreListViewModel viewModel;

    @Override
    protected String getScreenName() {
        return "StoreListOnMapFragment";
    }

    /**
     * The map arrives asynchronously through onMapReady after the child transaction is committed.
     */
    private void setupMapFragment() {
        this.mapFragment = new SupportMapFragment();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.mapContainer, this.mapFragment, null);
        transaction.commit();
        this.mapFragment.getMapAsync(this);
    }

    /**
     * Replaces every marker with one per store that has a position. The showLabels flag shows the store
     * name under each pin. Because one marker view is reused, its text has to be set before each
     * icon is rendered.
     */
    private void drawMarkers(GoogleMap googleMap, List<Store> list, boolean showLabels) {
        IconGenerator markerIconGenerator = new IconGenerator(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.store_v_marker, (ViewGroup) getView(), false);
        TextView markerText = view.findViewById(R.id.markerText);
        markerText.setVisibility(showLabels ? View.VISIBLE : View.GONE);
        markerIconGenerator.setContentView(view);
        markerIconGenerator.setBackground(new ColorDrawable(getResources().getColor(R.color.transparent)));
        for (Marker marker : this.markerStores.keySet()) {
            marker.remove();
        }                            // remove all previously drawn markers
        // The same map instance is cleared and refilled, so the listeners set below, which read
        // the field, see the new markers.
        final Map<Marker, Store> storesByMarker = this.markerStores;
        storesByMarker.clear();
        for (Store store : list) {
            StoreAddress addr = store.address;
            // A store with no address, or one whose address yields no coordinates, gets no marker.
            final LatLng latLng = addr != null ? addr.toLatLng() : null;
            if (latLng == null) {
                continue;
            }
            if (showLabels) {
                markerText.setText(store.name);
            }
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latLng);
            markerOptions.title(store.name);
            // makeIcon renders the shared view at this moment, so each icon captures the name set
            // just above.
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(markerIconGenerator.makeIcon()));

            storesByMarker.put(googleMap.addMarker(markerOptions), store);
        }

        // Returning null from getInfoWindow keeps the default frame and uses getInfoContents as
        // its body; a null body makes the map fall back to its default info window.
        googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                return null;
            }

            @Override
            public View getInfoContents(Marker marker) {
                final View infoWindow = requireActivity().getLayoutInflater().inflate(R.layout.browse_map_info_window, null);
                TextView storeName = infoWindow.findViewById(R.id.map_storeName);
                TextView storeAddress = infoWindow.findViewById(R.id.map_storeAddress);
                final Store storeForMarker = markerStores.get(marker);
                if (storeForMarker != null) {
                    storeName.setText(storeForMarker.name);
                    storeAddress.setText(AddressComponentMapper.format(storeForMarker.address));
                    return infoWindow;
                }
                return null;
            }
        });
        // Opens the store by its id; a marker with no entry in markerStores does nothing.
        googleMap.setOnInfoWindowClickListener((Marker clickedMarker) -> {
            final Store storeForMarker = markerStores.get(clickedMarker);
            if (storeForMarker != null) {
                OrderIntentFactory.openStore(requireActivity(), storeForMarker.id);
            }
        });
    }

    /**
     * Re-renders the icons of existing markers in place, without removing or re-adding them, for
     * when the zoom crosses the label threshold.
     */
    private void updateMarkerLabels(boolean showLabels) {
        IconGenerator markerIconGenerator = new IconGenerator(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.store_v_marker, (ViewGroup) getView(), false);
        TextView markerText = view.findViewById(R.id.markerText);
        markerText.setVisibility(showLabels ? View.VISIBLE : View.GONE);
        markerIconGenerator.setContentView(view);
        markerIconGenerator.setBackground(new ColorDrawable(getResources().getColor(R.color.transparent)));
        for (Marker marker : this.markerStores.keySet()) {
            Store store = markerStores.get(marker);
            if (showLabels) {
                markerText.setText(store != null ? store.name : null);
            }
            // The shared view is rendered once per marker, after its text is set, so each icon
            // gets its own store's name.
            marker.setIcon(BitmapDescriptorFactory.fromBitmap(markerIconGenerator.makeIcon()));
        }
    }

    private void centerOnUserLocation() {
        @Nullable final SavedLocation userLocation = Application.getInstance().getLocationProvider().getSavedLocation();
        // With no saved location the camera stays wherever the map starts.
        if (userLocation != null) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(userLocation.getLatitude(), userLocation.getLongitude()), DEFAULT_ZOOM));
        }
    }

    /**
     * Reads the view model from the host activity, which must implement MainHost.
     */
    private StoreListViewModel getViewModel() {
        return ((MainHost) requireActivity()).getStoreListViewModel();
    }

    /**
     * Used once per map load to load stores for the first visible region.
     */
    private void reportVisibleRegion() {
        @Nullable final VisibleRegion visibleRegion = getVisibleRegion();
        if (visibleRegion != null) {
            getViewModel().loadStoresInRegion(visibleRegion);
        }
    }

    public static StoreListOnMapFragment newInstance() {
        final Bundle bundle = new Bundle();
        bundle.putInt("layoutIdArg", R.layout.browse_f_map);
        final StoreListOnMapFragment fragment = new StoreListOnMapFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Used when the user taps refresh and when the fragment is shown again, asking the view model
     * to search the current region.
     */
    private void reportVisibleRegionChanged() {
        @Nullable final VisibleRegion visibleRegion = getVisibleRegion();
        if (visibleRegion != null) {
            getViewModel().searchStoresInRegion(visibleRegion);
        }
    }

    private void updateMyLocationEnabled(@Nullable GoogleMap googleMap, Boolean enabled) {
        // The location layer needs fine or coarse permission; without either, or without a map,
        // nothing changes.
        if (googleMap != null && (ContextCompat.checkSelfPermission(requireContext(), "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(requireContext(), "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED)) {
            googleMap.setMyLocationEnabled(true);
            // The location layer stays on whenever permitted; the flag controls only the
            // my-location button.
            googleMap.getUiSettings().setMyLocationButtonEnabled(enabled);
        }
    }

    @Override
    public void onError(Throwable error) {
        // Stops the spinner in every case, but shows the error message only while the fragment is
        // visible.
        this.refreshLayout.setRefreshing(false);
        if (!isHidden()) {
            ToastUtils.show(getContext(), NetworkErrors.describe(error, requireContext()).getText().toString());
        }
    }

    @Override
    public void showLoading() {
        // The refresh button comes back on the next camera idle, which shows it after every camera
        // move.
        LoadingUtils.hideView(this.refreshButton, null);
        this.refreshLayout.setRefreshing(true);
    }

    @Override
    public void appendStores(final List<Store> list) {
        // Extends rather than replaces the list and leaves the spinner running, unlike
        // onStoresFetched.
        this.stores.addAll(list);

        final GoogleMap googleMap = this.map;
        if (googleMap != null && this.mapReady) {
            drawMarkers(googleMap, this.stores, this.zoomedIn);
        }
    }

    @Override
    public void onStoreSelected(final Store store) {
    }

    @Override
    public VisibleRegion getVisibleRegion() {
        // Null until onMapReady has stored the map; callers skip their requests then.
        if (this.map != null) {
            return this.map.getProjection().getVisibleRegion();
        } else {
            return null;
        }
    }

    @Override
    public void redrawMarkers() {
        GoogleMap googleMap = this.map;
        if (googleMap != null && this.mapReady) {
            drawMarkers(googleMap, this.stores, this.zoomedIn);
        }
    }

    @Override
    protected void initViews(View view) {
        this.refreshButton = (Button) findView(R.id.map_refreshSearchButton);
        this.refreshLayout = (SwipeRefreshLayout) findView(R.id.map_refresh);
        // The swipe gesture is disabled, so the layout serves only as a loading spinner driven by
        // showLoading and the result callbacks.
        this.refreshLayout.setEnabled(false);
        setClickListener(R.id.map_refreshSearchButton, v -> reportVisibleRegionChanged());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        final GoogleMap googleMap = this.map;
        // Before the map has loaded, hiding or showing changes nothing; afterwards the my-location
        // button follows visibility and showing the fragment again searches the current region.
        if (googleMap != null && this.mapReady) {
            updateMyLocationEnabled(googleMap, !hidden);
            if (!hidden) {
                reportVisibleRegionChanged();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        // Reset here so a recreated view waits for its new map to load before drawing and starts
        // with an empty marker map.
        this.mapReady = false;
        this.markerStores = new HashMap<>();
        setupMapFragment();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map can arrive after the view is destroyed; the callback is then ignored and the map
        // is not kept.
        if (getView() == null) {
            return;
        }
        this.map = googleMap;
        updateMyLocationEnabled(googleMap, Boolean.TRUE);
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        centerOnUserLocation();
        googleMap.setOnMapLoadedCallback(() -> {
            this.mapReady = true;
            if (this.map != null) {
                reportVisibleRegion();
                drawMarkers(this.map, this.stores, zoomedIn);
                // Labels are re-rendered only when the settled zoom crosses the threshold: going
                // from 15 to 16 turns them on, and a later move from 16 to 17 leaves the icons
                // alone.
                this.map.setOnCameraIdleListener(() -> {
                    final float zoom = this.map.getCameraPosition().zoom;
                    boolean newZoomedIn = zoom > DEFAULT_ZOOM;
                    if (this.zoomedIn != newZoomedIn) {       // if zoom level has changed
                        this.zoomedIn = newZoomedIn;
                        updateMarkerLabels(this.zoomedIn);
                    }
                    LoadingUtils.showView(this.refreshButton, null);
                });
            }
        });
    }

    @Override
    public void onStoresFetched(StoresResult result) {
        // Replaces the list, so later appendStores calls extend this result.
        this.stores = result.stores;
        this.refreshLayout.setRefreshing(false);

        final GoogleMap googleMap = this.map;
        if (googleMap != null && this.mapReady) {
            drawMarkers(googleMap, this.stores, this.zoomedIn);
        }
    }

}
