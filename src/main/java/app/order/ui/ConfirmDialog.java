/*
 * Asks the user to confirm paying and reports the answer to a listener. newInstance stores in the
 * arguments whether a Cancel button is shown and sets whether the dialog can be dismissed.
 * onCreateDialog reads that argument back, and each button looks up the listener at tap time.
 */
package app.order.ui;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.yumasoft.ypos.mulholland.customer.R;

/** Asks to confirm paying the order; the answer goes to the listener (the target or parent fragment). */
public class ConfirmDialog extends DialogFragment {

    public interface Listener {
        void onConfirm(ConfirmDialog dialog, boolean confirmed);
    }

    public static ConfirmDialog newInstance(boolean cancelable, boolean withCancelButton) {
        ConfirmDialog dialog = new ConfirmDialog();
        Bundle args = new Bundle();
        args.putBoolean("withCancelButton", withCancelButton);
        dialog.setArguments(args);
        // When cancelable, a back press or outside tap dismisses the dialog without calling the
        // listener at all.
        dialog.setCancelable(cancelable);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext()).setMessage(R.string.confirm_pay)
                .setPositiveButton(android.R.string.ok, (d, which) -> listener().onConfirm(this, true));
        if (requireArguments().getBoolean("withCancelButton")) {
            builder.setNegativeButton(android.R.string.cancel, (d, which) -> listener().onConfirm(this, false));
        }
        return builder.create();
    }

    private Listener listener() {
        // The target fragment wins over the parent, and whichever is chosen must implement
        // Listener or the cast throws ClassCastException on tap.
        return (Listener) (getTargetFragment() != null ? getTargetFragment() : getParentFragment());
    }
}
