/*
 * Builds alert dialogs and shows them at once, so callers must pass a context that can host a
 * dialog.
 */
package app.client.core.shared.main.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public final class Dialogs {
    private Dialogs() {
    }

    /** Asks to confirm; the listener runs on OK only. */
    public static void showConfirmDialog(Context context, String title, String message, DialogInterface.OnClickListener onConfirm) {
        // Cancel has no listener and only dismisses the dialog.
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, onConfirm)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public static void showError(Activity activity, String message) {
        // No title; the single OK button has no action and just dismisses the dialog.
        new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }
}
