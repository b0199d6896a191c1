/*
 * Retrofit interface that GETs a form page by its full URL with the caller's headers and returns
 * the body unparsed.
 */
package com.mirotra.customer.core.payment.network;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Url;

/** The BCC KZ payment processor's form pages. */
public interface BccKzServicesApi {
    @GET
    Call<ResponseBody> getForm(@Url String url, @HeaderMap Map<String, String> headers);
}
