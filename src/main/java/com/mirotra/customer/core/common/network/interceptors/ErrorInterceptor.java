/*
 * Lets successful answers through and turns every other answer into a thrown ServerError. Its
 * message is the "message" field of a JSON error body when present, and otherwise the HTTP reason
 * phrase. Because ServerError extends IOException, it can be thrown through the interceptor chain
 * and reaches the call's failure path.
 */
package com.mirotra.customer.core.common.network.interceptors;

import com.google.gson.JsonObject;
import com.mirotra.customer.core.common.network.misc.JsonUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** Turns an error answer into a {@link ServerError} carrying the server's message. */
public class ErrorInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (response.isSuccessful()) {
            return response;
        }
        String message = response.message();
        if (response.body() != null) {
            // A body can be read only once, and reading it here uses it up; the response is
            // therefore never returned after this point.
            JsonObject json = JsonUtils.fromJsonSafe(response.body().string(), JsonObject.class);
            // For example, a 400 "Bad Request" answer with the body {"message":"Wrong code"} gives
            // a ServerError(400, "Wrong code").
            if (json != null && json.has("message")) {
                message = json.get("message").getAsString();
            }
        }
        // Closes the response before throwing, because no later stage will get it to close.
        response.close();
        throw new ServerError(response.code(), message);
    }

    /** An error answer: its HTTP code and the server's message. */
    public static class ServerError extends IOException {
        /**
         * The HTTP code, such as 401 or 500, kept so that a handler can tell error kinds apart.
         */
        public final int code;

        public ServerError(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
