/*
 * The screen reads the current state from PasscodeStorage.passcodeEnabled when the view is built
 * and passes every change to the hosting PasscodeActivty: a switch flip goes to onPasscodeToggled,
 * and the change button goes to showPasscodeChange. The fragment itself never writes the stored
 * state.
 */
package app.customer.mobile.core.profile.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import app.client.core.shared.common.ui.BaseFragment;
import app.customer.mobile.core.common.util.PasscodeStorage;

import com.mirotra.customer.core.profile.activities.PasscodeActivty;
import com.yumasoft.ypos.mulholland.customer.R;

/**
 * Passcode settings: a switch that turns the passcode on (asking for one) or off, and a way to
 * change it while it is on.
 */
public class PasscodeSetupFragment extends BaseFragment {

    private static final String TAG = "PasscodeSetupFragment";

    public static Fragment newInstance() {
        PasscodeSetupFragment fragment = new PasscodeSetupFragment();
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.profile_f_passcode_setup);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    @Override
    protected void initViews(View view) {
        PasscodeActivty activity = (PasscodeActivty) getActivity();
        CompoundButton passcodeSwitch = view.findViewById(R.id.passcode_switch);
        View changeButton = view.findViewById(R.id.passcode_change);
        // The switch is set before the listener is attached, so showing the stored state does not
        // call onPasscodeToggled.
        passcodeSwitch.setChecked(PasscodeStorage.passcodeEnabled);
        changeButton.setVisibility(PasscodeStorage.passcodeEnabled ? View.VISIBLE : View.GONE);
        passcodeSwitch.setOnCheckedChangeListener((button, checked) -> {
            // The change button follows the switch at once, without waiting for the activity to
            // act on the new state.
            changeButton.setVisibility(checked ? View.VISIBLE : View.GONE);
            activity.onPasscodeToggled(checked);
        });
        changeButton.setOnClickListener(v -> activity.showPasscodeChange());
    }
}
