package app.client.core.common.util.helpers;

import android.text.TextUtils;

import com.mirotra.customer.core.common.application.Application;
import com.yumasoft.ypos.mulholland.customer.R;

/** Checks of form fields: each gives the message to show, or null when the input will do. */
public final class InputValidator {
    private InputValidator() {
    }

    /**
     * Phone and password only have to be non-empty; no format is checked.
     */
    public static String validatePhone(String phone) {
        return validateNotEmpty(phone);
    }

    public static String validatePassword(String password) {
        return validateNotEmpty(password);
    }

    /**
     * TextUtils.isEmpty counts both null and "" as empty, but text of spaces only passes.
     */
    private static String validateNotEmpty(String text) {
        return TextUtils.isEmpty(text) ? Application.getInstance().getString(R.string.cannot_be_empty) : null;
    }
}
