/*
 * Holds only the ErrorCallback interface; the class itself cannot be made.
 */
package com.mirotra.customer.core.common.network.errors;

public final class ErrorHandler {
    private ErrorHandler() {
    }

    public interface ErrorCallback {
        void onError(Throwable error);
    }
}
