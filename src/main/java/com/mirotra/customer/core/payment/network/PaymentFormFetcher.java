/*
 * Turns one GET of a payment form into an RxJava Single. It calls getForm on the API from
 * ApiManager.getBccKzServicesApi with the given URL and headers, and the raw ResponseBody comes
 * back unparsed.
 */
package com.mirotra.customer.core.payment.network;

import app.network.ApiManager;

import com.mirotra.customer.core.common.network.NetworkCalls;

import okhttp3.ResponseBody;

import rx.Single;

import java.util.Map;

public class PaymentFormFetcher {
    public Single<ResponseBody> fetchForm(String formUrl, Map<String, String> headers) {
        // Single.create is lazy: the request is only enqueued when something subscribes, and each
        // subscription sends a new one. NetworkCalls sends success to onSuccess and failure to
        // onError.
        return Single.create(singleSubscriber ->
                ApiManager.getBccKzServicesApi()
                        .getForm(formUrl, headers)
                        .enqueue(new NetworkCalls<>(singleSubscriber::onSuccess, singleSubscriber::onError)));
    }
}
