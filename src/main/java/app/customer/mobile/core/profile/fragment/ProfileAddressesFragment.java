/*
 * loadAddresses fetches the profile and fills the list from its addresses, and each successful
 * add, edit or delete calls it again, so the list is refetched from the server. Add and edit both
 * go through openAddress, which starts AddAddressActivity for a result; onActivityResult then
 * chooses between add and update. Delete runs straight from a confirm dialog. Every failure shows
 * in one error label.
 */
package app.customer.mobile.core.profile.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.client.core.shared.common.ui.BaseFragment;
import app.client.core.shared.main.utils.Dialogs;
import app.customer.mobile.core.common.Constants;
import app.customer.mobile.core.delivery.model.DeliveryZoneState;
import app.model.AddressModel;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.application.di.AppComponent;
import com.mirotra.customer.core.common.application.di.ProfileNetworkFactory;
import com.mirotra.customer.core.common.network.NetworkErrors;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.profile.activities.AddAddressActivity;
import com.mirotra.customer.core.profile.network.ProfileRepository;
import com.mirotra.customer.core.store.network.model.DeliveryZonesRequest;
import com.yumasoft.ypos.mulholland.customer.R;

import java.util.Date;
import java.util.List;

import rx.Observable;

/**
 * The user's saved addresses (from the profile): add one, tap one to edit it, long-tap one to delete
 * it. The address screen is limited to the delivery zones of the store the user orders from.
 */
public class ProfileAddressesFragment extends BaseFragment {
    private static final String TAG = "ProfileAddressesFragment";
    /**
     * The request code is 1 for a new address and Constants.EDIT_ADDRESS_REQUEST (2) for editing
     * one.
     */
    private static final int ADD_ADDRESS_REQUEST = 1;

    /**
     * The repository is created with the fragment, so one instance serves every call on this
     * screen.
     */
    private final ProfileRepository repository = ProfileNetworkFactory.provideProfileNetwork(Application.getComponent());
    private ListView list;
    private TextView errorLabel;
    /**
     * Set by each load. List positions index into it, matching the adapter built from the same
     * list.
     */
    private List<AddressModel> addresses;

    public static Fragment newInstance() {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.profile_f_addresses);
        Fragment fragment = new ProfileAddressesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    @Override
    protected void initViews(View view) {
        list = view.findViewById(R.id.list);
        errorLabel = view.findViewById(R.id.error_label);
        // A tap opens the address screen with the tapped address, for editing.
        list.setOnItemClickListener((parent, item, position, id) -> openAddress(new Intent(getActivity(), AddAddressActivity.class)
                .putExtra("address", addresses.get(position)), Constants.EDIT_ADDRESS_REQUEST));
        list.setOnItemLongClickListener((parent, item, position, id) -> {
            Dialogs.showConfirmDialog(requireContext(), getString(R.string.address_delete), addresses.get(position).fullAddress,
                    (dialog, which) -> save(repository.deleteAddress(addresses.get(position))));
            // Returning true consumes the long tap, so it does not also count as a tap that opens
            // the editor.
            return true;
        });
        view.findViewById(R.id.profile_add_address).setOnClickListener(v ->
                openAddress(new Intent(getActivity(), AddAddressActivity.class), ADD_ADDRESS_REQUEST));
        loadAddresses();
    }

    private void loadAddresses() {
        addSubscription(repository.getProfile().subscribe(response -> {
            addresses = response.data.addresses;
            // ArrayAdapter shows each address through its toString.
            list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, addresses));
        }, this::onError));
    }

    /** Opens the address screen with the delivery zones of the current store, when it has some. */
    private void openAddress(Intent intent, int requestCode) {
        AppComponent component = Application.getComponent();
        // The current store decides the zones. No store or no delivery info gives null, and so
        // does a store whose zone list is empty.
        addSubscription(component.getStoreManager().getCurrentStore()
                .flatMap(store -> store == null || store.getDeliveryInfo() == null ? Observable.<DeliveryZoneState>just(null)
                        : component.getStoreService().getDeliveryZones(new DeliveryZonesRequest(store.id, new Date(), store.getDeliveryInfo()))
                                .map(response -> response.result.zones.isEmpty() ? null : new DeliveryZoneState(response.result.zones, store.name)))
                .subscribe(zones -> {
                    // With null the screen opens without zone limits; otherwise the zones and
                    // store name go as JSON under ARG_ADD_NEW_ADDRESS_PARAMS.
                    if (zones != null) {
                        intent.putExtra("ARG_ADD_NEW_ADDRESS_PARAMS", JsonUtils.getGson().toJson(zones));
                    }
                    // The request code is also put in the intent, so the started screen can read
                    // it.
                    startActivityForResult(intent.putExtra("requestCode", requestCode), requestCode);
                }, this::onError));
    }

    /** An address with an id was edited; one without is new. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled screen changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            // For example, an address from the add button comes back without an id and is added,
            // while one opened by a tap keeps its id and is updated.
            AddressModel address = data.getParcelableExtra("extra_profile_address");
            save(address.getId() == null ? repository.addAddress(address) : repository.updateAddress(address));
        }
    }

    private void save(Observable<?> call) {
        // Each successful call reloads the whole list rather than patching it.
        addSubscription(call.subscribe(result -> loadAddresses(), this::onError));
    }

    private void onError(Throwable error) {
        errorLabel.setText(NetworkErrors.describe(error, this).getText());
    }
}
