package com.mirotra.customer.core.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.mirotra.customer.core.auth.AuthSession;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.profile.activities.AddInfoActivity;
import com.mirotra.customer.core.profile.activities.EditProfileActivity;
import com.mirotra.customer.core.profile.activities.PasscodeActivty;
import com.yumasoft.ypos.mulholland.customer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.customer.mobile.core.common.util.PasscodeStorage;
import app.model.NavDrawerSection;
import server.StandInServer;
import server.State;
import support.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // TestSupport.server() replaces the server's State with a new one on every call, so edits
        // made by one test never show up in the next.
        server = TestSupport.server();
        AuthSession.setAuthToken("token-1");
    }

    @After
    public void signOut() {
        // The token is static, so it is cleared here to keep later tests from starting signed in.
        AuthSession.setAuthToken(null);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Without this idle, work that the click posted to the main looper would still be pending
        // when the test asserts.
        TestSupport.idle();
    }

    @Test
    public void editedNameIsSavedAndShownInTheSection() {
        MainActivity main = TestSupport.launch(NavDrawerSection.PROFILE);
        // Polls for up to 10 s, because both texts are filled in only after the server answers.
        TestSupport.idleUntil(() -> text(main, R.id.profile_name).equals("Anna Smith") && text(main, R.id.profile_points).equals("Points: 120"));
        assertEquals("+15550100 (confirmed)", text(main, R.id.profile_contacts));

        click(main, R.id.profile_edit);
        // EditProfileActivity is built from the exact intent MainActivity started, so it receives
        // the same extras the app would pass.
        Intent intent = shadowOf(main).peekNextStartedActivityForResult().intent;
        Activity edit = Robolectric.buildActivity(EditProfileActivity.class, intent).setup().get();
        assertEquals("Anna", text(edit, R.id.profile_firstName));
        type(edit, R.id.profile_firstName, "Maria");
        click(edit, R.id.submit);
        TestSupport.idleUntil(() -> text(edit, R.id.profile_result).equals("Profile saved"));
        assertEquals("Maria", server.state.profile.firstName);

        // Even a cancelled result is expected to make the section show the saved name, "Maria
        // Smith".
        shadowOf(main).receiveResult(intent, Activity.RESULT_CANCELED, null);
        TestSupport.idleUntil(() -> text(main, R.id.profile_name).equals("Maria Smith"));
    }

    @Test
    public void addedEmailIsConfirmedWithTheSentCode() {
        Activity add = Robolectric.buildActivity(AddInfoActivity.class).setup().get();
        type(add, R.id.contact_value, "anna@example.com");
        click(add, R.id.contact_add);
        TestSupport.idleUntil(() -> server.state.confirmationCodes.containsKey("anna@example.com"));
        State.Contact contact = server.state.profile.contact("anna@example.com");
        assertEquals("EMAIL", contact.type);

        String code = server.state.confirmationCodes.get("anna@example.com");
        // Picks a code that surely differs from the sent one: if "0000" was sent, "1111" is typed;
        // otherwise "0000" is typed.
        type(add, R.id.confirmation_code, code.equals("0000") ? "1111" : "0000");
        click(add, R.id.contact_confirm);
        TestSupport.idleUntil(() -> text(add, R.id.error_label).equals("Wrong confirmation code"));
        assertFalse(contact.confirmed);

        type(add, R.id.confirmation_code, code);
        click(add, R.id.contact_confirm);
        // After a correct code the activity finishes itself with RESULT_OK, which the next two
        // lines check.
        TestSupport.idleUntil(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertTrue(contact.confirmed);
    }

    @Test
    public void passcodeIsSetCheckedChangedAndTurnedOff() {
        Activity first = Robolectric.buildActivity(PasscodeActivty.class).setup().get();
        ((CompoundButton) first.findViewById(R.id.passcode_switch)).setChecked(true);
        TestSupport.idle();
        type(first, R.id.passcode_edit, "1234");
        click(first, R.id.submit);
        first.finish();
        // The in-memory encrypted passcode must equal the value stored in the "passcode"
        // preferences under "encryptedPasscode".
        assertEquals(PasscodeStorage.encryptedPasscode, RuntimeEnvironment.getApplication()
                .getSharedPreferences("passcode", Context.MODE_PRIVATE).getString("encryptedPasscode", null));

        Activity again = Robolectric.buildActivity(PasscodeActivty.class).setup().get();
        // A new activity opened while a passcode is stored asks for the existing passcode first.
        assertEquals("Enter your passcode", text(again, R.id.passcode_title));
        type(again, R.id.passcode_edit, "0000");
        click(again, R.id.submit);
        assertEquals("Wrong passcode", text(again, R.id.error_label));
        type(again, R.id.passcode_edit, "1234");
        click(again, R.id.submit);
        CompoundButton passcodeSwitch = again.findViewById(R.id.passcode_switch);
        assertTrue(passcodeSwitch.isChecked());

        click(again, R.id.passcode_change);
        type(again, R.id.passcode_edit, "5678");
        click(again, R.id.submit);
        // After the change, only the new passcode matches and the old one no longer does.
        assertTrue(PasscodeStorage.matches("5678"));
        assertFalse(PasscodeStorage.matches("1234"));

        passcodeSwitch.setChecked(false);
        // Turning the switch off is checked without idling, so clearing the passcode and the flag
        // must happen at once.
        assertEquals("", PasscodeStorage.encryptedPasscode);
        assertFalse(PasscodeStorage.passcodeEnabled);
    }
}
