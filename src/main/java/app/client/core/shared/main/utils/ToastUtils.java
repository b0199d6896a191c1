/*
 * Shows short toasts. Resource messages use the application context; text messages use the context
 * the caller passes.
 */
package app.client.core.shared.main.utils;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.common.application.Application;
import com.yumasoft.ypos.mulholland.customer.R;

public final class ToastUtils {
    private ToastUtils() {
    }

    public static void showNotSupported() {
        // The application context means no screen is needed to show this toast.
        Toast.makeText(Application.getInstance(), R.string.not_supported, Toast.LENGTH_SHORT).show();
    }

    public static void showUnavailable() {
        Toast.makeText(Application.getInstance(), R.string.unavailable, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String message) {
        // Does exactly what show does.
        show(context, message);
    }

    public static void showMessage(Fragment fragment, int message) {
        // requireContext throws IllegalStateException when the fragment is not attached.
        show(fragment.requireContext(), fragment.getString(message));
    }
}
