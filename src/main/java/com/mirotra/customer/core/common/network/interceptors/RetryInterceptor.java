package com.mirotra.customer.core.common.network.interceptors;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** Tries a call that fails to get an answer up to three times; an error answer is not retried. */
public class RetryInterceptor implements Interceptor {
    static final int MAX_ATTEMPTS = 3;

    @Override
    public Response intercept(Chain chain) throws IOException {
        IOException failure = null;
        for (int attempt = 0; attempt < MAX_ATTEMPTS; attempt++) {
            try {
                return chain.proceed(chain.request());
            } catch (ErrorInterceptor.ServerError error) {
                throw error;
            } catch (IOException error) {
                failure = error;
            }
        }
        throw failure;
    }
}
