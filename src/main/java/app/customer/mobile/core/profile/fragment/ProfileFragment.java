/*
 * Shows the signed-in user's profile from the network. initViews finds the labels, wires four
 * buttons to other screens and calls loadProfile, which subscribes to the profile and the points
 * separately through the repository. showProfile keeps the loaded profile in a field so that the
 * edit button can pass it on as JSON. onActivityResult reloads both whenever a screen started for
 * a result returns. A failure of either request writes its description into the same error label.
 */
package app.customer.mobile.core.profile.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.client.core.shared.common.ui.BaseFragment;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.application.di.ProfileNetworkFactory;
import com.mirotra.customer.core.common.network.NetworkErrors;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.profile.activities.AddInfoActivity;
import com.mirotra.customer.core.profile.activities.EditProfileActivity;
import com.mirotra.customer.core.profile.activities.PasscodeActivty;
import com.mirotra.customer.core.profile.activities.ProfileAddressesActivity;
import com.mirotra.customer.core.profile.network.ProfileRepository;
import com.mirotra.customer.core.profile.network.request.ContactInfo;
import com.mirotra.customer.core.profile.network.response.ProfileResponse;
import com.yumasoft.ypos.mulholland.customer.R;

/**
 * The profile section of the main screen: the signed-in user's name, contacts and points, and the
 * ways to edit the profile, add a contact and set the passcode. It reloads when an editing screen
 * comes back.
 */
public class ProfileFragment extends BaseFragment {

    private static final String TAG = "ProfileFragment";

    private TextView nameLabel;
    private TextView contactsLabel;
    private TextView pointsLabel;
    private TextView errorLabel;
    /**
     * Null until the first getProfile response arrives; the edit button reads it when tapped, not
     * when wired, so it sends whatever was loaded last.
     */
    private ProfileResponse.Profile profile;

    public static Fragment newInstance() {
        ProfileFragment fragment = new ProfileFragment();
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.profile_f);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    @Override
    protected void initViews(View view) {
        nameLabel = view.findViewById(R.id.profile_name);
        contactsLabel = view.findViewById(R.id.profile_contacts);
        pointsLabel = view.findViewById(R.id.profile_points);
        errorLabel = view.findViewById(R.id.error_label);
        // Both this button and the add-info button use request code 0, and onActivityResult does
        // not check it, so returning from either one reloads.
        view.findViewById(R.id.profile_edit).setOnClickListener(v -> startActivityForResult(
                new Intent(getActivity(), EditProfileActivity.class).putExtra("profile", JsonUtils.getGson().toJson(profile)), 0));
        view.findViewById(R.id.profile_add_info).setOnClickListener(v ->
                startActivityForResult(new Intent(getActivity(), AddInfoActivity.class), 0));
        view.findViewById(R.id.profile_passcode).setOnClickListener(v ->
                startActivity(new Intent(getActivity(), PasscodeActivty.class)));
        view.findViewById(R.id.profile_addresses).setOnClickListener(v ->
                startActivity(new Intent(getActivity(), ProfileAddressesActivity.class)));
        // Loading starts each time the views are built, so a recreated view fetches again.
        loadProfile();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whatever the request and result codes are, so a cancelled edit also refetches
        // both profile and points.
        loadProfile();
    }

    private void loadProfile() {
        ProfileRepository repository = ProfileNetworkFactory.provideProfileNetwork(Application.getComponent());
        // The two requests run independently and either may finish first; each failure goes to
        // onError, so a later error replaces an earlier one's text.
        addSubscription(repository.getProfile().subscribe(response -> showProfile(response.data), this::onError));
        addSubscription(repository.getPoints(null).subscribe(
                points -> pointsLabel.setText(getString(R.string.profile_points, points.value)), this::onError));
    }

    private void showProfile(ProfileResponse.Profile profile) {
        this.profile = profile;
        nameLabel.setText(getString(R.string.profile_full_name, profile.firstName, profile.lastName));
        StringBuilder contacts = new StringBuilder();
        // Each contact becomes one line, in the confirmed or unconfirmed format; two contacts give
        // "A\nB\n", and trim below drops the final newline. No contacts give an empty label.
        for (ContactInfo contact : profile.contacts) {
            contacts.append(getString(contact.confirmed ? R.string.profile_contact_confirmed
                    : R.string.profile_contact_unconfirmed, contact.value)).append('\n');
        }
        contactsLabel.setText(contacts.toString().trim());
    }

    private void onError(Throwable error) {
        errorLabel.setText(NetworkErrors.describe(error, this).getText());
    }
}
