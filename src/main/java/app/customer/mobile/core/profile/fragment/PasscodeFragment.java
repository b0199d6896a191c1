/*
 * newCheckInstance and newChangeInstance differ only in the change flag stored in the arguments;
 * initViews reads it once, sets the title and binds it into the submit handler. In check mode the
 * typed passcode goes to PasscodeActivty.checkPasscode, and only a failure is handled here. In
 * change mode, a passcode of the right length sets PasscodeStorage.passcodeEnabled and goes to
 * PasscodeActivty.setPasscode.
 */
package app.customer.mobile.core.profile.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.client.core.shared.common.ui.BaseFragment;
import app.customer.mobile.core.common.util.PasscodeStorage;

import com.mirotra.customer.core.profile.activities.PasscodeActivty;
import com.yumasoft.ypos.mulholland.customer.R;

/**
 * Passcode entry: in check mode it asks for the stored passcode, in change mode for a new one of
 * four digits, which turns the passcode on.
 */
public class PasscodeFragment extends BaseFragment {

    private static final String TAG = "PasscodeFragment";
    private static final String ARG_CHANGE = "change";
    /**
     * Only the length is checked, counted in characters: "1234" and "abcd" both pass, while "123"
     * and "12345" fail.
     */
    private static final int PASSCODE_LENGTH = 4;

    private EditText passcodeEdit;
    private TextView errorLabel;

    public static Fragment newCheckInstance() {
        return newInstance(false);
    }

    public static Fragment newChangeInstance() {
        return newInstance(true);
    }

    private static Fragment newInstance(boolean change) {
        PasscodeFragment fragment = new PasscodeFragment();
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.profile_f_passcode);
        args.putBoolean(ARG_CHANGE, change);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    @Override
    protected void initViews(View view) {
        boolean change = requireArguments().getBoolean(ARG_CHANGE);
        passcodeEdit = view.findViewById(R.id.passcode_edit);
        errorLabel = view.findViewById(R.id.error_label);
        ((TextView) view.findViewById(R.id.passcode_title)).setText(change ? R.string.passcode_new : R.string.passcode_enter);
        view.findViewById(R.id.submit).setOnClickListener(v -> submit(change));
    }

    private void submit(boolean change) {
        String passcode = passcodeEdit.getText().toString();
        // The cast assumes the host is PasscodeActivty.
        PasscodeActivty activity = (PasscodeActivty) getActivity();
        // A correct passcode ends this method without any action; what follows is up to the
        // activity.
        if (!change) {
            if (!activity.checkPasscode(passcode)) {
                errorLabel.setText(R.string.passcode_wrong);
            }
        } else if (passcode.length() != PASSCODE_LENGTH) {
            errorLabel.setText(R.string.passcode_length);
        } else {
            // The flag is set in memory before setPasscode is called. This method does not call
            // PasscodeStorage.save, which is the only thing that writes the flag to preferences.
            PasscodeStorage.passcodeEnabled = true;
            activity.setPasscode(passcode);
        }
    }
}
