package com.mirotra.customer.core.common.network.interceptors;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Gives an error answer without a JSON body one, with the HTTP status as its message. */
public class FallbackInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        ResponseBody body = response.body();
        MediaType type = body == null ? null : body.contentType();
        if (response.isSuccessful() || (type != null && "json".equals(type.subtype()))) {
            return response;
        }
        String message = "{\"message\":\"" + response.code() + " " + response.message().replace("\"", "'") + "\"}";
        return response.newBuilder().body(ResponseBody.create(MediaType.get("application/json"), message)).build();
    }
}
