package com.mirotra.customer.core.common.network;

import app.network.ApiManager;

import com.mirotra.customer.core.common.network.errors.ErrorHandler;
import com.mirotra.customer.core.common.network.interceptors.ErrorInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import rx.Single;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 * A Retrofit callback that hands the answer's body, or the error, to the given actions on the main
 * thread; and the Single that runs a call through it.
 */
public class NetworkCalls<T> implements Callback<T> {
    private final Action1<T> onSuccess;
    private final Action1<Throwable> onError;

    public NetworkCalls(Action1<T> onSuccess, Action1<Throwable> onError) {
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Both outcomes reach the actions on the main thread.
        if (response.isSuccessful()) {
            ApiManager.runOnMainThread(() -> onSuccess.call(response.body()));
        } else {
            // An error status becomes a ServerError with the HTTP status text and goes the same
            // way as a failed call.
            onFailure(call, new ErrorInterceptor.ServerError(response.code(), response.message()));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable error) {
        ApiManager.runOnMainThread(() -> onError.call(error));
    }

    /** An answer whose subscription was cleared before it arrived is not handed on. */
    public static <T> Single<T> toSingle(Func0<Call<T>> call) {
        // The Call is made on each subscription, so each subscriber sends its own request.
        return Single.create(subscriber -> call.call().enqueue(new NetworkCalls<T>(body -> {
            // Unsubscribing does not cancel the request; its answer is just dropped here.
            if (!subscriber.isUnsubscribed()) {
                subscriber.onSuccess(body);
            }
        }, error -> {
            if (!subscriber.isUnsubscribed()) {
                subscriber.onError(error);
            }
        })));
    }

    /**
     * The same as toSingle.
     */
    public static <T> Single<T> execute(Func0<Call<T>> call) {
        return toSingle(call);
    }

    /** As {@link #toSingle}, telling the callback of an error before the Single fails with it. */
    public static <T> Single<T> toSingleWithErrorCallback(Func0<Call<T>> call, ErrorHandler.ErrorCallback errorCallback) {
        // The callback runs on the main thread, before the subscriber's onError; the Single still
        // fails with the same error.
        return NetworkCalls.toSingle(call).doOnError(errorCallback::onError);
    }
}
