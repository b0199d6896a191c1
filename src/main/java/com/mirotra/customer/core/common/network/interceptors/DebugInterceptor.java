/*
 * Logs the request's headers, passes the request on unchanged, then logs the answer's headers
 * before returning it. Bodies are never read, so later stages still get them whole.
 */
package com.mirotra.customer.core.common.network.interceptors;

import app.client.core.shared.main.utils.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** Debug builds: logs the headers sent and received. */
public class DebugInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Logger.debug("request headers: " + chain.request().headers());
        // If proceed throws, the exception passes through and the response line is never logged.
        Response response = chain.proceed(chain.request());
        Logger.debug("response headers: " + response.headers());
        return response;
    }
}
