package com.mirotra.customer.core.auth.flow.service;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.client.core.shared.main.utils.AppPreferences;

import com.mirotra.customer.core.auth.AuthSession;
import com.mirotra.customer.core.auth.data.SavedPhoneSource;
import com.mirotra.customer.core.auth.flow.AuthActivity;
import com.mirotra.customer.core.auth.login.LoginFragment;
import com.mirotra.customer.core.common.application.Application;
import com.yumasoft.ypos.mulholland.customer.R;

import rx.Single;

/**
 * Signs in for the auth flow's screens. Signed in, the session's token and the phone are kept on
 * the device and the activity is told; a failure goes to the activity to show.
 */
public class AuthService {
    /**
     * Public because Application reads the saved token under this key at startup.
     */
    public static final String TOKEN_KEY = "auth_token";
    private static final String PHONE_KEY = "phone";

    private final AuthActivity activity;

    public AuthService(AuthActivity activity) {
        this.activity = activity;
    }

    public void login(String phone, String password) {
        signIn(phone, Application.getInstance().getApiService().login(phone, password));
    }

    /** Signs in with the token an external sign-in gave, for the phone (sent twice, as the server checks). */
    public void submitPhoneNumber(String phone, String externalToken, String confirmPhone) {
        signIn(phone, Application.getInstance().getApiService().loginExternal(phone, externalToken, confirmPhone));
    }

    /**
     * Nothing is saved when the call fails; the error goes only to activity.onError.
     */
    private void signIn(String phone, Single<String> call) {
        call.subscribe(token -> {
            // The session token is set first, so requests made once the activity learns of the
            // sign-in already carry it.
            AuthSession.setAuthToken(token);
            AppPreferences.put(TOKEN_KEY, token);
            AppPreferences.put(PHONE_KEY, phone);
            activity.onSignedIn();
        }, activity::onError);
    }

    /**
     * Null when no phone has been saved yet; otherwise a source that gives the saved phone.
     */
    public SavedPhoneSource getSavedPhone() {
        String phone = AppPreferences.get(PHONE_KEY);
        return phone == null ? null : () -> phone;
    }

    /** Has a new password sent by SMS to the phone last signed in with, else to the one typed in the login form, if any. */
    public void openPasswordRecovery() {
        SavedPhoneSource savedPhone = getSavedPhone();
        Fragment form = activity.getCurrentFragment();
        // The saved phone wins over the typed one. The typed one counts only while the login form
        // is the current screen.
        String phone = savedPhone != null ? savedPhone.getPhoneNumber()
                : form instanceof LoginFragment ? ((LoginFragment) form).getTypedPhone() : null;
        // With neither phone, no request is sent and nothing is shown.
        if (phone != null) {
            // The toast shows on any successful answer, whatever its Boolean says.
            Application.getInstance().getApiService().getPasswordBySms(phone).subscribe(
                    response -> Toast.makeText(activity, R.string.info_about_sms_code, Toast.LENGTH_LONG).show(),
                    activity::onError);
        }
    }
}
