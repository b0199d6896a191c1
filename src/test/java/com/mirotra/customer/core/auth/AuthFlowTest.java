/*
 * Robolectric tests of sign-in: phone and password, SMS codes, forgot-password, phone entry after
 * an external token, and the region picker. Each test starts the test server, builds AuthActivity
 * either directly or from the intent MainActivity starts for Profile, and waits for its first
 * fragment. The region suggestion button has to be enabled before clicking it leads to
 * LoginFragment. Success is checked against the server's account record: the token AuthSession
 * holds must equal that account's token. The click helper idles the main looper after each click,
 * so the next check sees the result.
 */
package com.mirotra.customer.core.auth;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.mirotra.customer.core.auth.flow.AuthActivity;
import com.mirotra.customer.core.auth.login.LoginFragment;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.application.config.AppConfig;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.yumasoft.ypos.mulholland.customer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.model.NavDrawerSection;
import app.network.ApiManager;
import server.StandInServer;
import support.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AuthFlowTest {
    /**
     * The server's account key. The tests type the same number in national form, 07700900123, and
     * look the account up under this one.
     */
    private static final String PHONE = "+447700900123";

    @Test
    public void signInWithPhoneAndPassword() throws Exception {
        StandInServer server = TestSupport.server();
        MainActivity main = TestSupport.launch(NavDrawerSection.PROFILE);
        // Opening Profile while signed out starts AuthActivity.
        AuthActivity auth = start(shadowOf(main).getNextStartedActivity());
        click(suggestion(auth));
        TestSupport.idleUntil(() -> auth.getCurrentFragment() instanceof LoginFragment);

        // Submitting with both fields empty flags each of them.
        click(auth.findViewById(R.id.auth_action_button));
        assertEquals("Cannot be empty", error(auth, R.id.phone_input_layout));
        assertEquals("Cannot be empty", error(auth, R.id.password_edit_layout));
        // A one-digit phone number fails validation.
        signIn(auth, "5", "secret");
        assertEquals("Phone number not valid", error(auth, R.id.phone_input_layout));
        signIn(auth, "07700900123", "wrong");
        // The typed number is reformatted in the field, with a space added.
        assertEquals("07700 900123", text(auth, R.id.homephone_edit));
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Wrong phone number or password", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        signIn(auth, "07700900123", "secret");
        TestSupport.idleUntil(auth::isFinishing);
        assertEquals(server.state.accounts.get(PHONE).token, AuthSession.getAuthToken());
        // Signing in finishes the activity and asks MainActivity to show Profile.
        assertEquals(NavDrawerSection.PROFILE.navDrawerId, shadowOf(auth).getNextStartedActivity().getIntExtra(MainActivity.EXTRA_SHOW_PROFILE, 0));
        assertEquals("Profile", TestSupport.launch(NavDrawerSection.PROFILE).getTitle().toString());

        // With SMS passwords on, the form shows the SMS note, changes the password hint and hides
        // forgot-password, and the server has issued a code for the account.
        server.state.smsPasswordEnabled = true;
        AuthActivity again = start(authIntent());
        TestSupport.idleUntil(() -> again.findViewById(R.id.info_about_sms_code) != null
                && again.findViewById(R.id.info_about_sms_code).getVisibility() == View.VISIBLE);
        assertEquals("Password or code from SMS", ((EditText) again.findViewById(R.id.password_edit)).getHint().toString());
        assertEquals(View.GONE, again.findViewById(R.id.forgetPassword_text).getVisibility());
        assertNotNull(server.state.accounts.get(PHONE).smsCode);

        ActivityController<AuthActivity> left = Robolectric.buildActivity(AuthActivity.class, authIntent()).setup();
        // Lets the new form's first requests finish before the lock is taken.
        TestSupport.idleUntilAnswered();
        synchronized (server) { // the stand-in answers once the lock is let go: the turned form's SMS code, after it is left
            left.recreate().pause().stop().destroy();
        }
        // Lets the held reply be handled once the activity is gone.
        TestSupport.idleUntilAnswered();
    }

    @Test
    public void forgotPasswordOnAFreshInstallSendsACodeToTheTypedPhone() throws Exception {
        StandInServer server = TestSupport.server();
        AuthActivity auth = start(authIntent());
        click(suggestion(auth));
        TestSupport.idleUntil(() -> auth.getCurrentFragment() instanceof LoginFragment);
        // Only the phone is typed, and forgot-password sends its code to that number.
        type(auth, R.id.homephone_edit, "07700900123");
        click(auth.findViewById(R.id.forgetPassword_text));
        TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("We have sent you a code by SMS: sign in with it as your password.", ShadowToast.getTextOfLatestToast());

        // The SMS code stored on the server's account is accepted as the password.
        signIn(auth, "07700900123", server.state.accounts.get(PHONE).smsCode);
        TestSupport.idleUntil(auth::isFinishing);
        assertEquals(server.state.accounts.get(PHONE).token, AuthSession.getAuthToken());
    }

    @Test
    public void phoneEntryAfterExternalSignIn() throws Exception {
        StandInServer server = TestSupport.server();
        // With an external token, phone entry is on screen without choosing a region first.
        AuthActivity auth = start(authIntent().putExtra(AuthActivity.EXTRA_EXTERNAL_TOKEN, "external-1"));
        type(auth, R.id.homephone_edit, "5");
        click(auth.findViewById(R.id.auth_action_button));
        // Here the error sits on the EditText itself, not on a TextInputLayout.
        assertEquals("Phone number not valid", ((EditText) auth.findViewById(R.id.homephone_edit)).getError().toString());

        // A ten-digit number is stored under a +1 key, and the account keeps the external token.
        type(auth, R.id.homephone_edit, "2015550123");
        click(auth.findViewById(R.id.auth_action_button));
        TestSupport.idleUntil(auth::isFinishing);
        assertEquals("external-1", server.state.accounts.get("+12015550123").externalToken);
        assertEquals(server.state.accounts.get("+12015550123").token, AuthSession.getAuthToken());
    }

    @Test
    public void regionsPickerAndList() throws Exception {
        StandInServer server = TestSupport.server();
        // With location permission and a last known GPS fix at 43.2, 76.9, the suggested region is
        // Kazakhstan.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location almaty = new Location(LocationManager.GPS_PROVIDER);
        almaty.setLatitude(43.2);
        almaty.setLongitude(76.9);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, almaty);
        assertEquals("Kazakhstan", suggestion(start(authIntent())).getText());

        // A region suggested by the server takes precedence over the device location.
        server.state.suggestedRegion = "IN";
        AuthActivity auth = start(authIntent());
        assertEquals("India", suggestion(auth).getText());

        // Repoints the API base URL so that loading the region list fails and the error screen is
        // shown.
        System.setProperty(AppConfig.BASE_URL_PROPERTY, "https://127.0.0.1:1/api");
        ApiManager.initApis(Application.getInstance().getAppConfig());
        click(auth.findViewById(R.id.regions_list));
        TestSupport.idleUntil(() -> auth.findViewById(R.id.error_ui) != null && auth.findViewById(R.id.error_ui).isShown());
        assertEquals("Check your internet connection and try again.", text(auth, R.id.error_label));
        // Points the app back at the server before retrying.
        TestSupport.pointAppAt(server);
        click(auth.findViewById(R.id.try_again_button));
        RecyclerView list = auth.findViewById(R.id.list);
        // Three regions are listed. Picking the first makes the suggestion United Kingdom and sets
        // GB as the server's current region.
        TestSupport.idleUntil(() -> list.isShown() && list.getChildCount() == 3);
        click(list.getChildAt(0));
        TestSupport.idleUntil(() -> "United Kingdom".contentEquals(suggestion(auth).getText()));
        assertEquals("GB", server.state.currentRegion);
        click(suggestion(auth));
        TestSupport.idleUntil(() -> auth.getCurrentFragment() instanceof LoginFragment);
    }

    private static Intent authIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), AuthActivity.class);
    }

    private static AuthActivity start(Intent intent) {
        // Waits for the first fragment, since the activity shows nothing to check before it
        // attaches.
        AuthActivity activity = Robolectric.buildActivity(AuthActivity.class, intent).setup().get();
        TestSupport.idleUntil(() -> activity.getCurrentFragment() != null);
        return activity;
    }

    private static Button suggestion(Activity activity) {
        // Waits until the button exists and is enabled, so callers never get it while it is still
        // loading.
        TestSupport.idleUntil(() -> activity.findViewById(R.id.regions_suggestion) != null
                && activity.findViewById(R.id.regions_suggestion).isEnabled());
        return activity.findViewById(R.id.regions_suggestion);
    }

    private static void signIn(Activity activity, String phone, String password) {
        type(activity, R.id.homephone_edit, phone);
        type(activity, R.id.password_edit, password);
        click(activity.findViewById(R.id.auth_action_button));
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(View view) {
        view.performClick();
        // Idling after each click lets errors, dialogs and fragment changes be applied before the
        // next check.
        TestSupport.idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String error(Activity activity, int id) {
        // String.valueOf turns a missing error into "null" instead of throwing.
        return String.valueOf(((TextInputLayout) activity.findViewById(id)).getError());
    }
}
