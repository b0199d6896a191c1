/*
 * Screen for setting, checking, changing or turning off the app passcode. All state lives in the
 * static fields of PasscodeStorage and is saved with PasscodeStorage.save. Fragments call back
 * into setPasscode, checkPasscode and onPasscodeToggled. If a passcode is stored, the flow starts
 * with a check; after a match it goes on to the setup fragment.
 */
package com.mirotra.customer.core.profile.activities;

import androidx.fragment.app.Fragment;

import app.customer.mobile.core.base.activity.BaseActivity;
import app.network.CollectionUtils;
import app.client.core.shared.main.utils.Logger;
import app.customer.mobile.core.common.util.PasscodeStorage;
import app.customer.mobile.core.profile.fragment.PasscodeFragment;
import app.customer.mobile.core.profile.fragment.PasscodeSetupFragment;

public class PasscodeActivty extends BaseActivity {

    private static final String TAG = "PasscodeActivty";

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
        // A non-empty stored passcode means one has been set, so the user must pass a check first.
        // An empty one goes straight to setup.
        if (PasscodeStorage.encryptedPasscode.length() > 0) {
            return PasscodeFragment.newCheckInstance();
        } else {
            return PasscodeSetupFragment.newInstance();
        }
    }

    public void showPasscodeChange() {
        addFragment(PasscodeFragment.newChangeInstance());
    }

    /**
     * Always returns true, after saving and hiding the keyboard.
     */
    public Boolean setPasscode(String passcode) {
        savePasscode(passcode);
        hideKeyboard();
        return true;
    }

    private void savePasscode(String passcode) {
        try {
            // A new 16-byte random salt replaces the stored one each time a passcode is saved.
            PasscodeStorage.salt = new byte[16];
            CollectionUtils.random.nextBytes(PasscodeStorage.salt);

            byte[] passcodeBytes = passcode.getBytes("UTF-8");
            // Layout is 16 salt bytes, then the passcode's UTF-8 bytes, then the same 16 salt
            // bytes again. For example, "1234" is 4 bytes, giving a 36-byte buffer, with the
            // passcode at offsets 16 to 19 and the second salt copy at offset 20.
            byte[] dataToEncrypt = new byte[16 + passcodeBytes.length + 16];

            System.arraycopy(PasscodeStorage.salt, 0, dataToEncrypt, 0, 16);
            System.arraycopy(passcodeBytes, 0, dataToEncrypt, 16, passcodeBytes.length);
            System.arraycopy(PasscodeStorage.salt, 0, dataToEncrypt, 16 + passcodeBytes.length, 16);

            PasscodeStorage.encryptedPasscode = CollectionUtils.encode(CollectionUtils.encrypt(dataToEncrypt,0, dataToEncrypt.length));
        } catch (Exception e) {
            // Any failure here, including a null passcode, is only logged. The storage save and
            // the back-stack pop below still run.
            Logger.log(e);
        }
        // Saves whatever PasscodeStorage holds now, then leaves the setup screen by popping the
        // back stack.
        PasscodeStorage.save();

        popBackStack();
    }

    public void onPasscodeToggled(boolean passcodeEnabled) {
        if (passcodeEnabled) {
            addFragment(PasscodeFragment.newChangeInstance());
        } else {
            // Turning the passcode off clears it, clears the flag and saves. Turning it on only
            // opens the change fragment; the new value is stored later by setPasscode.
            PasscodeStorage.encryptedPasscode = "";
            PasscodeStorage.passcodeEnabled = false;
            PasscodeStorage.save();
        }
    }

    public Boolean checkPasscode(String passcode) {
        // On a match, the setup fragment takes over so a new passcode can be entered. A mismatch
        // returns false and leaves the screen as it is.
        if (PasscodeStorage.matches(passcode)) {
            replaceFragment(PasscodeSetupFragment.newInstance(), true);
            return true;
        }
        return false;
    }

}
