package com.mirotra.customer.core.common.network.interceptors;

import app.client.core.shared.main.utils.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** Logs each call with its answer's code and time. */
public class LoggingInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        long start = System.nanoTime();
        Response response = chain.proceed(chain.request());
        Logger.info(chain.request().method() + " " + chain.request().url() + " -> " + response.code()
                + " in " + (System.nanoTime() - start) / 1000000 + " ms");
        return response;
    }
}
