/*
 * Maps an error to a title and a text for display, testing in a fixed order: ServerError first,
 * then PosException, then any IOException, and otherwise a general text. The order matters because
 * ServerError is itself an IOException. Tested after IOException, it would lose the server's
 * message and get the network-error text instead. Every case except PosException uses the same
 * remote-error title.
 */
package com.mirotra.customer.core.common.network;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.base.errors.PosException;
import com.mirotra.customer.core.common.network.interceptors.ErrorInterceptor;
import com.yumasoft.ypos.mulholland.customer.R;

import java.io.IOException;

/** The text the app shows for an error: the server's message, a known error's details, or a general one. */
public final class NetworkErrors {
    private NetworkErrors() {
    }

    public static Description describe(Throwable error, Fragment fragment) {
        // requireContext throws IllegalStateException when the fragment is not attached.
        return describe(error, fragment.requireContext());
    }

    public static Description describe(Throwable error, Context context) {
        if (error instanceof ErrorInterceptor.ServerError) {
            // The text is the message the ServerError was built with: a field of the error body
            // from ErrorInterceptor, or the HTTP reason phrase from NetworkCalls.
            return new Description(context.getString(R.string.remote_error_message), error.getMessage());
        }
        if (error instanceof PosException) {
            PosException known = (PosException) error;
            // Both parts come from the exception's string resources, so the text follows the
            // device's language.
            return new Description(context.getString(known.titleRes), context.getString(known.detailsRes));
        }
        if (error instanceof IOException) {
            return new Description(context.getString(R.string.remote_error_message), context.getString(R.string.network_error_message));
        }
        return new Description(context.getString(R.string.remote_error_message), context.getString(R.string.unknown_error_message));
    }

    /** The same description, to be shown as a dialog by BaseFragment.showError. */
    public static Description describeError(Throwable error, Fragment fragment) {
        return describe(error, fragment);
    }

    public static class Description {
        public final CharSequence title;
        private final CharSequence text;

        Description(CharSequence title, CharSequence text) {
            this.title = title;
            this.text = text;
        }

        public CharSequence getText() {
            return text;
        }
    }
}
