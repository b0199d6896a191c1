/*
 * Shows the address from the arguments and lets the user type the flat. On save, the address is
 * handed back through AddAddressActivity.finishWithAddress. The object read from the arguments is
 * the same one that is edited and returned.
 */
package app.customer.mobile.core.profile.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.client.core.shared.common.ui.BaseFragment;
import app.model.AddressModel;

import com.mirotra.customer.core.profile.activities.AddAddressActivity;
import com.yumasoft.ypos.mulholland.customer.R;

/** The last step of adding or editing an address: the picked address, and its flat to fill in. */
public class AddressDetailsFragment extends BaseFragment {
    private static final String TAG = "AddressDetailsFragment";

    public static Fragment newInstance(AddressModel address) {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.profile_f_address_details);
        args.putParcelable("address", address);
        Fragment fragment = new AddressDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    @Override
    protected void initViews(View view) {
        // newInstance always puts an address here, and the views below read it directly.
        AddressModel address = requireArguments().getParcelable("address");
        ((TextView) view.findViewById(R.id.profile_detailsAddress)).setText(address.fullAddress);
        EditText flatInput = view.findViewById(R.id.profile_flat);
        flatInput.setText(address.flat);
        view.findViewById(R.id.profile_saveAddress).setOnClickListener(v -> {
            // Only the flat comes from this screen; every other field stays as the earlier steps
            // set it.
            address.flat = flatInput.getText().toString();
            ((AddAddressActivity) requireActivity()).finishWithAddress(address);
        });
    }
}
