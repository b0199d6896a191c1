/*
 * Does the same as PaymentFormFetcher, but through ApiManager.getCardstreamServicesApi. The form
 * URL and headers are passed on unchanged, and the raw ResponseBody is emitted as a Single.
 */
package com.mirotra.customer.core.payment.network;

import app.network.ApiManager;

import com.mirotra.customer.core.common.network.NetworkCalls;

import okhttp3.ResponseBody;

import rx.Single;

import java.util.Map;

public class SecondaryPaymentFormFetcher {
    public Single<ResponseBody> fetchForm(String formUrl, Map<String, String> headers) {
        return Single.create(singleSubscriber ->
                ApiManager.getCardstreamServicesApi()
                        .getForm(formUrl, headers)
                        .enqueue(new NetworkCalls<>(singleSubscriber::onSuccess, singleSubscriber::onError)));
    }
}
