package com.mirotra.customer.core.common.network.interceptors;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** Production builds: no call leaves the app unencrypted. */
public class ProdInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        if (!chain.request().isHttps()) {
            throw new IOException("Refusing a plain HTTP call: " + chain.request().url());
        }
        return chain.proceed(chain.request());
    }
}
