/*
 * initViews wires the save button, then parses the JSON argument into a ProfileRequest to prefill
 * the names. save builds a new request from the trimmed fields and sends it through the profile
 * repository. On success it refills the fields from the server's answer and reports success in the
 * result label; on failure the same label shows the error text. The two name fields are all the
 * screen reads or writes.
 */
package app.customer.mobile.core.profile.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.client.core.shared.common.ui.BaseFragment;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.application.di.ProfileNetworkFactory;
import com.mirotra.customer.core.common.network.NetworkErrors;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.profile.network.request.ProfileRequest;
import com.yumasoft.ypos.mulholland.customer.R;

/**
 * The profile editor, filled from the profile JSON it is given (none: empty fields); save sends
 * the fields and shows what the server kept.
 */
public class EditProfileFragment extends BaseFragment {

    private static final String TAG = "EditProfileFragment";
    private static final String ARG_PROFILE = "profile";

    private EditText firstNameEdit;
    private EditText lastNameEdit;
    private TextView resultLabel;

    public static Fragment newInstance(String profileJson) {
        EditProfileFragment fragment = new EditProfileFragment();
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.profile_f_edit);
        args.putString(ARG_PROFILE, profileJson);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    @Override
    protected void initViews(View view) {
        firstNameEdit = view.findViewById(R.id.profile_firstName);
        lastNameEdit = view.findViewById(R.id.profile_lastName);
        resultLabel = view.findViewById(R.id.profile_result);
        view.findViewById(R.id.submit).setOnClickListener(v -> save());
        // Parsing happens after the listener is set. When it yields null, the fields keep what the
        // layout gives them.
        ProfileRequest profile = JsonUtils.fromJsonSafe(requireArguments().getString(ARG_PROFILE), ProfileRequest.class);
        if (profile != null) {
            showProfile(profile);
        }
    }

    private void showProfile(ProfileRequest profile) {
        firstNameEdit.setText(profile.firstName);
        lastNameEdit.setText(profile.lastName);
    }

    private void save() {
        ProfileRequest request = new ProfileRequest();
        // Both names are trimmed, so " Ann " is sent as "Ann", and an empty field is sent as an
        // empty string.
        request.firstName = firstNameEdit.getText().toString().trim();
        request.lastName = lastNameEdit.getText().toString().trim();
        hideKeyboard();
        addSubscription(ProfileNetworkFactory.provideProfileNetwork(Application.getComponent())
                .updateProfile(request)
                .subscribe(saved -> {
                    // The fields are refilled from the server's copy rather than left as typed.
                    showProfile(saved);
                    resultLabel.setText(R.string.profile_saved);
                }, error -> resultLabel.setText(NetworkErrors.describe(error, this).getText())));
    }
}
