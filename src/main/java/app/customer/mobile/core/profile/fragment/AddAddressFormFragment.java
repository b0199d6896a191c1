/*
 * This fragment runs inside AddAddressActivity. initViews prefills the fields from an address
 * being edited and wires the button to send one search query through the map kit. The answer comes
 * back later to this fragment, which is the search listener, through onSearchResponse or
 * onSearchError. A hit is turned into an AddressModel with coordinates, checked against the zones
 * the activity holds, and passed to the activity's showAddressFragment. Every message goes to one
 * error label.
 */
package app.customer.mobile.core.profile.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.client.core.shared.common.ui.BaseFragment;
import app.client.core.shared.main.utils.AddressComponentMapper;
import app.customer.mobile.core.delivery.model.DeliveryZoneState;
import app.model.AddressModel;

import com.mirotra.customer.core.profile.activities.AddAddressActivity;
import com.mirotra.customer.core.store.network.model.DeliveryZone;
import com.yandex.mapkit.GeoObject;
import com.yandex.mapkit.MapKitFactory;
import com.yandex.mapkit.geometry.LinearRing;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.geometry.Polygon;
import com.yandex.mapkit.search.Response;
import com.yandex.mapkit.search.SearchFactory;
import com.yandex.mapkit.search.SearchManagerType;
import com.yandex.mapkit.search.SearchOptions;
import com.yandex.mapkit.search.Session;
import com.yandex.mapkit.search.ToponymObjectMetadata;
import com.yumasoft.ypos.mulholland.customer.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The first step of adding an address without a map: the street, house and town typed, then found
 * by the map search; a place found (inside the delivery zones, when there are some) goes on to the
 * details.
 */
public class AddAddressFormFragment extends BaseFragment implements Session.SearchListener {
    private static final String TAG = "AddAddressFormFragment";
    /**
     * A rectangle over latitudes -85 to 85 and every longitude, with no holes. Used as the search
     * window, it keeps results from being limited to one area.
     */
    private static final Polygon WORLD = new Polygon(new LinearRing(Arrays.asList(new Point(-85, -180),
            new Point(85, -180), new Point(85, 180), new Point(-85, 180))), new ArrayList<LinearRing>());

    private EditText streetInput;
    private EditText houseInput;
    private EditText cityInput;
    private TextView errorLabel;

    public static Fragment newInstance() {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.profile_f_add_address_form);
        Fragment fragment = new AddAddressFormFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    @Override
    protected void initViews(View view) {
        // The key is set and the kit initialized before any search manager is created, which the
        // button handler depends on.
        MapKitFactory.setApiKey("YOUR_YANDEX_MAPKIT_API_KEY");
        MapKitFactory.initialize(requireContext());
        streetInput = view.findViewById(R.id.profile_street);
        houseInput = view.findViewById(R.id.profile_house);
        cityInput = view.findViewById(R.id.profile_city);
        errorLabel = view.findViewById(R.id.error_label);
        // Present when editing: the fields start from the saved address, so the user changes only
        // what differs.
        AddressModel saved = getAddressActivity().getAddress();
        if (saved != null) {
            streetInput.setText(saved.street);
            houseInput.setText(saved.house);
            cityInput.setText(saved.city);
        }
        // The query is the three fields joined by spaces; for example, street Main, house 5 and
        // town Springfield give "Main 5 Springfield". The answer comes to this fragment as the
        // listener.
        view.findViewById(R.id.profile_bottomButton).setOnClickListener(v -> SearchFactory.getInstance()
                .createSearchManager(SearchManagerType.COMBINED)
                .submit(streetInput.getText() + " " + houseInput.getText() + " " + cityInput.getText(), WORLD, new SearchOptions(), this));
    }

    @Override
    public void onSearchResponse(Response response) {
        // The answer arrives asynchronously and may come after the view is gone, when the labels
        // can no longer be set.
        if (!hasView()) {
            return;
        }
        // When no place is found, the user is told and stays on this step.
        if (response.getCollection().getChildren().isEmpty()) {
            errorLabel.setText(R.string.address_not_found);
            return;
        }
        // Only the first result is used.
        GeoObject place = response.getCollection().getChildren().get(0).getObj();
        AddressModel address = new AddressModel(AddressComponentMapper.map(
                place.getMetadataContainer().getItem(ToponymObjectMetadata.class).getAddress().getComponents()));
        // The coordinates come from the place's first geometry, read as a point.
        address.latitude = place.getGeometry().get(0).getPoint().getLatitude();
        address.longitude = place.getGeometry().get(0).getPoint().getLongitude();
        DeliveryZoneState params = getAddressActivity().getAddressParams();
        // Without params there are no zones to respect, and any place passes. With params, a point
        // outside every zone is rejected; for example, a house found in another town.
        if (params != null && DeliveryZone.findZone(address.getLatLng(), params.zones) == null) {
            errorLabel.setText(R.string.delivery_zone_error);
            return;
        }
        AddressModel saved = getAddressActivity().getAddress();
        // When editing, the found address is built with the saved one's id, so the list screen
        // sends an update instead of an add.
        getAddressActivity().showAddressFragment(saved == null ? address : new AddressModel(saved.getId(), address));
    }

    @Override
    public void onSearchError(com.yandex.runtime.Error error) {
        if (hasView()) {
            // Every search failure gets the same generic message; the error itself is not shown.
            errorLabel.setText(R.string.unknown_error_message);
        }
    }

    private AddAddressActivity getAddressActivity() {
        // The cast assumes the host is AddAddressActivity.
        return (AddAddressActivity) getActivity();
    }
}
