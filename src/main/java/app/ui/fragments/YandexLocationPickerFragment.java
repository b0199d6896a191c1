/*
 * Lets the user pick an address on a map and returns it to the calling activity. Tapping a map
 * object selects it and starts a reverse search at its point. onSearchResponse turns the first
 * toponym into an AddressModel, shows the address, enables submit and keeps the result in
 * selectedLocation, while a tap on empty map clears the field and disables submit.
 * confirmSelection saves selectedLocation, returns it as JSON in the result intent and finishes
 * the activity. The map library is set up in onCreate before the view exists, and onStart and
 * onStop are forwarded to both the map view and the library.
 */
package app.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import app.client.core.shared.common.ui.BaseFragment;
import app.client.core.shared.main.analytics.Analytics;
import app.model.AddressModel;
import app.client.core.shared.main.utils.AddressComponentMapper;
import app.client.core.shared.main.utils.Logger;
import app.client.core.shared.main.utils.OrderIntentFactory;
import app.client.core.shared.main.utils.ToastUtils;

import com.google.gson.JsonSyntaxException;
import com.yandex.mapkit.Animation;
import com.yandex.mapkit.MapKitFactory;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.layers.GeoObjectTapEvent;
import com.yandex.mapkit.layers.GeoObjectTapListener;
import com.yandex.mapkit.map.CameraPosition;
import com.yandex.mapkit.map.GeoObjectSelectionMetadata;
import com.yandex.mapkit.map.InputListener;
import com.yandex.mapkit.map.Map;
import com.yandex.mapkit.mapview.MapView;
import com.yandex.mapkit.search.Address;
import com.yandex.mapkit.search.Response;
import com.yandex.mapkit.search.SearchFactory;
import com.yandex.mapkit.search.SearchManager;
import com.yandex.mapkit.search.SearchManagerType;
import com.yandex.mapkit.search.SearchOptions;
import com.yandex.mapkit.search.Session;
import com.yandex.mapkit.search.ToponymObjectMetadata;
import com.yandex.runtime.network.NetworkError;
import com.yandex.runtime.network.RemoteError;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.SavedLocation;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.views.ClearableAutoCompleteTextView;
import com.yumasoft.ypos.mulholland.customer.R;

import java.util.List;

public class YandexLocationPickerFragment extends BaseFragment implements Session.SearchListener, GeoObjectTapListener, InputListener {

    private static final String TAG = "LocationPickerOnYandexMapFragment";

    private Button submitButton;
    private MapView mapView;
    private SearchManager searchManager;
    private ClearableAutoCompleteTextView addressField;
    /**
     * The location that confirmSelection returns; it is set from a valid intent location or from a
     * search response, and it must carry an address to be returned.
     */
    private SavedLocation selectedLocation;
    private AddressModel pickedAddress;
    /**
     * Parsed from the "extra_default_location" JSON extra; it stays null when the extra is missing
     * or fails to parse.
     */
    private SavedLocation intentLocation;
    /**
     * Last known device location, read in onCreate and possibly null; it is used only to center
     * the camera.
     */
    private SavedLocation currentLocation;

    private void moveCameraTo(Location location) {
        // Zoom 16 with azimuth and tilt 0, reached by a smooth one-second move.
        CameraPosition cameraPosition = new CameraPosition(new Point(location.getLatitude(), location.getLongitude()), 16, 0, 0);
        mapView.getMap().move(cameraPosition, new Animation(Animation.Type.SMOOTH, 1), null);
    }

    public static Fragment newInstance() {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.locationpicker_on_yandex_map_f);
        YandexLocationPickerFragment fragment = new YandexLocationPickerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MapKitFactory.setApiKey("YOUR_MAPKIT_API_KEY");
        // The library must be initialized here, before the MapView in the layout is used in
        // onViewCreated and onStart.
        MapKitFactory.initialize(requireContext());

        // Used only for the reverse search started in onObjectTap, with this fragment as the
        // listener.
        searchManager = SearchFactory.getInstance().createSearchManager(SearchManagerType.COMBINED);

        currentLocation = Application.getInstance().getPermissions().getLastLocation();
    }

    @Override
    public void onMapTap(com.yandex.mapkit.map.Map map, Point point) {
        // A tap on empty map undoes the shown pick by resetting the selection highlight, the
        // address text, the submit button and pickedAddress.
        mapView.getMap().deselectGeoObject();
        addressField.setText("");
        submitButton.setEnabled(false);
        pickedAddress = null;
    }

    @Override
    public void onMapLongTap(Map map, Point point) {
    }

    @Override
    public boolean onObjectTap(GeoObjectTapEvent geoObjectTapEvent) {
        // Only objects with selection metadata are highlighted and searched. The reverse search
        // runs at the object's first geometry point at zoom 18 with default options, and answers
        // through onSearchResponse or onSearchError.
        GeoObjectSelectionMetadata selectionMetadata =
                geoObjectTapEvent.getGeoObject().getMetadataContainer().getItem(GeoObjectSelectionMetadata.class);
        if (selectionMetadata != null) {
            mapView.getMap().selectGeoObject(selectionMetadata.getId(), selectionMetadata.getLayerId());
            if (geoObjectTapEvent.getGeoObject().getGeometry().get(0) != null &&
                    geoObjectTapEvent.getGeoObject().getGeometry().get(0).getPoint() != null)
                searchManager.submit(
                        geoObjectTapEvent.getGeoObject().getGeometry().get(0).getPoint(),
                        18,
                        new SearchOptions(),
                        this);
        }

        // Returning true marks the tap as handled; objects without selection metadata return false
        // and leave the tap unhandled here.
        return selectionMetadata != null;
    }

    @Override
    public void onSearchError(com.yandex.runtime.Error error) {
        // Search callbacks can arrive after the fragment is detached, when getString would throw,
        // so they are dropped then.
        if (!isAdded()) {
            return;
        }
        // RemoteError and NetworkError get their own messages; any other error type falls back to
        // the unknown-error text.
        String errorMessage = getString(R.string.unknown_error_message);
        if (error instanceof RemoteError) {
            errorMessage = getString(R.string.remote_error_message);
        } else if (error instanceof NetworkError) {
            errorMessage = getString(R.string.network_error_message);
        }

        ToastUtils.showToast(getContext(), errorMessage);
    }

    @Override
    public void onSearchResponse(Response response) {
        // Map objects are cleared on every response, including responses that yield no address. A
        // response without a usable first child leaves the field, the submit state and
        // selectedLocation unchanged.
        mapView.getMap().getMapObjects().clear();
        if (response.getCollection().getChildren() != null &&
                response.getCollection().getChildren().size() > 0 &&
                response.getCollection().getChildren().get(0).getObj() != null &&
                response.getCollection().getChildren().get(0).getObj().getMetadataContainer().getItem(ToponymObjectMetadata.class) != null) {
            // Only a first child with toponym metadata gives an address.
            List<Address.Component> addressComponents = response.getCollection().getChildren().get(0).getObj().getMetadataContainer().getItem(ToponymObjectMetadata.class).getAddress().getComponents();
            // The address text comes from AddressComponentMapper applied to the toponym's
            // components, and the coordinates from that object's first geometry point, not from
            // the tapped point.
            pickedAddress = new AddressModel(AddressComponentMapper.map(addressComponents));
            pickedAddress.latitude = response.getCollection().getChildren().get(0).getObj().getGeometry().get(0).getPoint().getLatitude();
            pickedAddress.longitude = response.getCollection().getChildren().get(0).getObj().getGeometry().get(0).getPoint().getLongitude();

            addressField.setText(pickedAddress.address);
            submitButton.setEnabled(true);

            // selectedLocation is rebuilt from the picked coordinates and address, so
            // confirmSelection returns the latest resolved pick.
            selectedLocation = new SavedLocation(pickedAddress.latitude, pickedAddress.longitude);
            selectedLocation.address = pickedAddress.address;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both the view and the map library receive onStart and onStop, so the map runs and pauses
        // along with the fragment.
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
        Analytics.trackScreen("mirotra.customer.common.address.map");

        String json = getActivity().getIntent().getStringExtra("extra_default_location");
        if (!TextUtils.isEmpty(json)) {
            try {
                intentLocation = JsonUtils.getGson().fromJson(json, SavedLocation.class);
            } catch (JsonSyntaxException e) {
                // Bad JSON is logged with its text and the stores list is opened, while setup here
                // continues with intentLocation left null.
                Logger.log(json);
                Logger.logError(e);
                OrderIntentFactory.openStoresList(getContext());
            }
        }

        getActivity().setTitle(R.string.choose_location);

        mapView = view.findViewById(R.id.mapview);
        // The fragment receives both object taps through onObjectTap and plain map taps through
        // onMapTap.
        mapView.getMap().addTapListener(this);
        mapView.getMap().addInputListener(this);
        addressField = view.findViewById(R.id.full_address);

        submitButton = view.findViewById(R.id.process_button);
        submitButton.setOnClickListener(v -> confirmSelection());
        // Submit starts disabled; only a valid intent location or a resolved search response
        // enables it.
        submitButton.setEnabled(false);


        // An intent address wins over the device location; submit is enabled, with it selected,
        // only when its coordinates are valid.
        if (intentLocation != null && intentLocation.address != null) {
            addressField.setText(intentLocation.address);
            if (intentLocation.isValid()) {
                selectedLocation = intentLocation;
                moveCameraTo(intentLocation.toLocation());
                submitButton.setEnabled(true);
            }
            // Returning here even for invalid coordinates means the device location is not used to
            // center the map in that case.
            return;
        }

        // The device location only centers the camera; submit stays disabled until a map object is
        // tapped and its address resolved.
        if (currentLocation != null && currentLocation.isValid()) {
            moveCameraTo(currentLocation.toLocation());
            submitButton.setEnabled(false);
        }
    }

    void confirmSelection() {
        // Both a location and its address are required, otherwise the user is asked to wait, which
        // covers a reverse search still running. Example: after a tap resolves an address, the
        // location is saved to the data store, put as JSON under "extra_chosen_location" with
        // RESULT_OK, and the activity finishes.
        if (selectedLocation != null && selectedLocation.address != null) {
            Application.getInstance().getDataStore().saveLocation(selectedLocation);
            Intent intent = new Intent();
            intent.putExtra("extra_chosen_location", JsonUtils.getGson().toJson(selectedLocation));
            getActivity().setResult(Activity.RESULT_OK, intent); //update in the prev activity
            getActivity().finish();
        } else {
            ToastUtils.showMessage(this, R.string.please_wait_until_the_address_is_determined);
        }
    }


}
