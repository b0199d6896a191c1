package com.mirotra.customer.core.common.network.session;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** Asks every call for JSON. */
public class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder().header("Accept", "application/json").build());
    }
}
