/*
 * The passcode settings live in static fields, read once from the passcode preferences when the
 * class is first used, so Application.getInstance() must already exist at that point. Callers
 * change salt, encryptedPasscode or passcodeEnabled directly and then call save, which writes all
 * three back together. matches checks a typed passcode by rebuilding salt, passcode bytes and
 * salt, passing them through CollectionUtils.encrypt and encode, and comparing the result with the
 * stored string.
 */
package app.customer.mobile.core.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import app.client.core.shared.main.utils.Logger;
import app.network.CollectionUtils;

import com.mirotra.customer.core.common.application.Application;

import java.nio.charset.StandardCharsets;

/**
 * The passcode, kept in the app's preferences as the digest of its bytes between two copies of
 * the salt; an empty {@link #encryptedPasscode} means no passcode is set.
 */
public final class PasscodeStorage {
    private static final String PREFERENCES = "passcode";

    public static byte[] salt;
    public static String encryptedPasscode;
    public static boolean passcodeEnabled;

    static {
        SharedPreferences preferences = preferences();
        // The salt is stored as Base64 without line breaks and decoded here; save writes it back
        // through CollectionUtils.encode.
        salt = Base64.decode(preferences.getString("salt", ""), Base64.NO_WRAP);
        encryptedPasscode = preferences.getString("encryptedPasscode", "");
        passcodeEnabled = preferences.getBoolean("passcodeEnabled", false);
    }

    private PasscodeStorage() {
    }

    public static void save() {
        // apply writes in the background, but the static fields already hold the new values, so
        // readers in this process see them at once.
        preferences().edit()
                .putString("salt", CollectionUtils.encode(salt))
                .putString("encryptedPasscode", encryptedPasscode)
                .putBoolean("passcodeEnabled", passcodeEnabled)
                .apply();
    }

    public static boolean matches(String passcode) {
        byte[] passcodeBytes = passcode.getBytes(StandardCharsets.UTF_8);
        // The buffer is sized for the salt on both sides of the passcode; for example, a 16-byte
        // salt and the passcode 1234 give 16 + 4 + 16 = 36 bytes.
        byte[] data = new byte[salt.length + passcodeBytes.length + salt.length];
        System.arraycopy(salt, 0, data, 0, salt.length);
        System.arraycopy(passcodeBytes, 0, data, salt.length, passcodeBytes.length);
        System.arraycopy(salt, 0, data, salt.length + passcodeBytes.length, salt.length);
        try {
            // An empty stored value never matches, so while no passcode is set every entry is
            // rejected.
            return encryptedPasscode.length() > 0
                    && encryptedPasscode.equals(CollectionUtils.encode(CollectionUtils.encrypt(data, 0, data.length)));
        } catch (Exception e) {
            // A failure during the computation is logged and counted as a mismatch, so the caller
            // never sees the exception.
            Logger.log(e);
            return false;
        }
    }

    private static SharedPreferences preferences() {
        return Application.getInstance().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
