/*
 * Adds the session token as the Authorization header to each outgoing request while the user is
 * signed in.
 */
package com.mirotra.customer.core.common.network.interceptors;

import com.mirotra.customer.core.auth.AuthSession;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Sends the signed-in user's token as the Authorization header. */
public class AuthInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // An Authorization header the caller already set is kept, and requests made while signed
        // out go out unchanged.
        if (AuthSession.isLoggedIn() && request.header("Authorization") == null) {
            // The token is sent as it is, with no scheme prefix added here.
            request = request.newBuilder().header("Authorization", AuthSession.getAuthToken()).build();
        }
        return chain.proceed(request);
    }
}
