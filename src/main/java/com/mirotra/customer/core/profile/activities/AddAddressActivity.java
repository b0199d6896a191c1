/*
 * Screen for adding or editing a delivery address. The first fragment is a map-based one or a
 * form-based one, chosen by the app settings. Fragments reach back into the activity for the
 * address, the zone parameters and edit mode. They finish the flow through finishWithAddress,
 * which returns the address to the caller as the result. A toolbar submit button is inflated in
 * onCreate, and setSubmitAction turns it on or off. Calling setSubmitAction before onCreate has
 * created the button does nothing.
 */
package com.mirotra.customer.core.profile.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.customer.mobile.core.base.activity.BaseActivity;
import app.customer.mobile.core.common.Constants;
import app.model.AddressModel;
import app.customer.mobile.core.delivery.model.DeliveryZoneState;
import app.customer.mobile.core.profile.fragment.AddAddressFormFragment;
import app.profile.fragment.AddAddressYandexMapFragment;
import app.customer.mobile.core.profile.fragment.AddressDetailsFragment;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.yumasoft.ypos.mulholland.customer.R;

import rx.functions.Action0;

public class AddAddressActivity extends BaseActivity {

    private static final String TAG = "AddAddressActivity";

    private AddressModel address;
    private DeliveryZoneState addressParams;
    /**
     * Set only in createFragment. It stays false if the intent has no extras.
     */
    private boolean editMode;

    private ImageView submitButton;

    @Override
    protected String getScreenName() {
        return TAG;
    }

    @Override
    public boolean showsBackButton() {
        return true;
    }

    @Override
    protected Fragment createFragment() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing "requestCode" extra gives -1, which is compared against
            // EDIT_ADDRESS_REQUEST, so a missing extra means add mode.
            editMode = extras.getInt("requestCode", -1) == Constants.EDIT_ADDRESS_REQUEST;
            if (editMode) {
                setTitle(getString(R.string.edit_address_label));
            }
        }

        // The Yandex map fragment is used when the setting allows it; otherwise the plain form
        // fragment is used.
        if (Application.getInstance().getSettings().isYandexMapEnabled()) {
            return AddAddressYandexMapFragment.newInstance();
        } else {
            return AddAddressFormFragment.newInstance();
        }
    }
    
    public void showAddressFragment(AddressModel addressModel) {
        // If the back stack has entries, the top one is popped before the details fragment
        // replaces the current one. Otherwise the details fragment is added on top.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            popBackStack();
            replaceFragment(AddressDetailsFragment.newInstance(addressModel), false);
        } else {
            addFragment(AddressDetailsFragment.newInstance(addressModel));
        }
    }

    public DeliveryZoneState getAddressParams() {
        // Parsed on first use and cached. If the JSON extra is absent, the field stays null and
        // the extra is read again on the next call.
        if (addressParams == null) {
            String argsJson = getIntent().getExtras().getString("ARG_ADD_NEW_ADDRESS_PARAMS");
            if (argsJson != null) {
                addressParams = JsonUtils.fromJsonSafe(argsJson, DeliveryZoneState.class);
            }
        }

        return addressParams;
    }

    public AddressModel getAddress() {
        // Cached after the first non-null read. A missing "address" extra gives null, and the
        // extra is looked up again on the next call.
        if (address == null) {
            address = getIntent().getExtras().getParcelable("address");
        }

        return address;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void finishWithAddress(AddressModel address) {
        Intent data = new Intent();
        // The caller reads the result address from the "extra_profile_address" extra.
        data.putExtra("extra_profile_address", address);
        setResult(RESULT_OK, data);
        finish();
    }

    public void setSubmitAction(final Action0 callback) {
        if (submitButton != null) {
            if (callback != null) {
                // mutate() gives this view its own drawable state, so the alpha change does not
                // reach other users of the same drawable. 255 is fully opaque.
                submitButton.getDrawable().mutate().setAlpha(255);
                submitButton.invalidate();
                submitButton.setOnClickListener(view -> callback.call());
            } else {
                // An alpha of 70 out of 255 dims the button, and removing the listener makes taps
                // do nothing.
                submitButton.getDrawable().mutate().setAlpha(70);
                submitButton.invalidate();
                submitButton.setOnClickListener(null);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, then handed to the toolbar. Until this runs, submitButton is
        // null.
        submitButton = (ImageView)LayoutInflater.from(this).inflate(R.layout.common_ui_submit_button, null);
        addToolbarButton(submitButton);
    }

}
