/*
 * Implements OrderService over ApiManager's OrderApi: each method builds a Retrofit call with the
 * token from AuthSession.getAuthToken() and, where the endpoint takes one, the order id again as
 * the Order header. Most calls are wrapped by NetworkCalls.toSingle. createOrUpdate uses the
 * variant with an error callback, two methods build an Observable by enqueuing the call with a
 * NetworkCalls callback, and three convert a Single into an Observable. Because the token is read
 * inside each lambda, it is the value current when the lambda runs rather than when the method is
 * called.
 */
package com.mirotra.customer.core.order.network;

import app.base.network.BaseResponse;
import app.common.api.ReviewResult;
import app.payment.model.PaymentMethod;
import app.network.ApiManager;
import com.mirotra.customer.core.order.network.model.OrderResponse;

import com.mirotra.customer.core.auth.AuthSession;
import com.mirotra.customer.core.common.network.errors.ErrorHandler;
import com.mirotra.customer.core.common.network.NetworkCalls;
import com.mirotra.customer.core.order.network.model.AddReviewRequest;
import com.mirotra.customer.core.order.network.model.CreateOrderRequest;
import com.mirotra.customer.core.order.network.model.OrderDraft;
import com.mirotra.customer.core.order.network.model.OrderSync;
import com.mirotra.customer.core.order.network.model.RepeatOrderRequest;
import com.mirotra.customer.core.order.network.model.SavePaymentRequest;
import com.mirotra.customer.core.order.network.model.TryPayRequest;
import com.mirotra.customer.core.order.network.response.OrderSettings;
import com.mirotra.customer.core.order.network.response.QuestionsResponse;
import com.mirotra.customer.core.payment.network.result.PaymentCardResponse;
import com.mirotra.customer.core.store.network.response.FreeItemsResponse;

import rx.Observable;
import rx.Single;

import java.math.BigDecimal;

public class OrderServiceImpl implements OrderService {

    @Override
    public Single<QuestionsResponse> getQuestions(String storeId, OrderDraft.OrderType orderType) {
        // String.valueOf turns orderType.id into the orderType query, so a null orderType throws
        // NullPointerException when the lambda runs.
        return NetworkCalls.toSingle(
                () -> ApiManager.getOrderApi().getQuestions(
                        storeId, String.valueOf(orderType.id), AuthSession.getAuthToken())
        );
    }

    @Override
    public Single<BaseResponse> addReview(AddReviewRequest request) {
        return NetworkCalls.toSingle(
                () -> ApiManager.getOrderApi().addReview(request, AuthSession.getAuthToken())
        );
    }

    @Override
    public Single<BaseResponse> savePayment(String orderId, String cardId, String cvv) {
        // orderId is used twice: inside the SavePaymentRequest body and as the Order header.
        return NetworkCalls.toSingle(
                () -> ApiManager.getOrderApi().savePayment(
                        new SavePaymentRequest(orderId, cardId, cvv),
                        AuthSession.getAuthToken(),
                        orderId)
        );
    }

    @Override
    public Single<BaseResponse<OrderDraft>> repeatOrder(RepeatOrderRequest request) {
        return NetworkCalls.toSingle(() -> ApiManager.getOrderApi().repeatOrder(request, AuthSession.getAuthToken()));
    }

    @Override
    public Single<BaseResponse<OrderSync>> createOrUpdate(OrderDraft orderDraft, ErrorHandler.ErrorCallback errorCallback) {
        // The request body is built from the draft, and the draft's orderId becomes the Order
        // header; errorCallback is handed to NetworkCalls alongside the call supplier.
        return NetworkCalls.toSingleWithErrorCallback(
                () -> ApiManager.getOrderApi().createOrUpdate(new CreateOrderRequest(orderDraft), AuthSession.getAuthToken(), orderDraft.orderId),
                errorCallback
        );
    }

    @Override
    public Observable<OrderSettings> getPreferredOrderSettings(String storeId) {
        // Observable.create runs this lambda on every subscription, so each subscriber enqueues
        // its own HTTP call. A response is emitted with onNext and then onCompleted ends the
        // stream, while the second NetworkCalls argument passes any Throwable it receives to
        // subscriber.onError.
        return Observable.create(subscriber -> ApiManager.getOrderApi()
                .getPreferredOrderSettings(storeId, AuthSession.getAuthToken())
                .enqueue(new NetworkCalls<>(
                        response -> {
                            subscriber.onNext(response);
                            subscriber.onCompleted();
                        },
                        subscriber::onError)
                )
        );
    }

    @Override
    public Single<FreeItemsResponse> getAvailableFreeItems(String orderId, String storeId) {
        // orderId fills both the orderId query and the Order header.
        return NetworkCalls.toSingle(
                () -> ApiManager.getOrderApi().getAvailableFreeItems(orderId, storeId, AuthSession.getAuthToken(), orderId)
        );
    }

    @Override
    public Single<BaseResponse> applyPoints(String orderId, Integer pointsCount) {
        // This endpoint takes no Order header, and pointsCount is passed through unchanged.
        return NetworkCalls.toSingle(
                () -> ApiManager.getOrderApi().applyPoints(orderId, pointsCount, AuthSession.getAuthToken())
        );
    }

    @Override
    public Single<BaseResponse> cancelPayment(String orderId, String storeId) {
        // Like applyPoints, this sends no Order header, only the two ids as queries and the token.
        return NetworkCalls.toSingle(
                () -> ApiManager.getOrderApi().cancelPayment(orderId, storeId, AuthSession.getAuthToken())
        );
    }

    @Override
    public Single<OrderResponse> checkout(String orderId) {
        // The same orderId fills the query and the Order header.
        return NetworkCalls.toSingle(
                () -> ApiManager.getOrderApi().checkout(orderId, AuthSession.getAuthToken(), orderId)
        );
    }

    @Override
    public Single<PaymentCardResponse> tryPay(String orderId, String storeId, PaymentMethod paymentMethod, BigDecimal amount, String cardId, String paymentProviderId) {
        // The argument order differs between the two calls: this method receives paymentMethod
        // before amount, while TryPayRequest takes amount first; cardId and paymentProviderId come
        // last in both.
        return NetworkCalls.toSingle(
                () -> ApiManager.getOrderApi().tryPay(
                        new TryPayRequest(
                                orderId,
                                storeId,
                                amount,
                                paymentMethod,
                                cardId,
                                paymentProviderId),
                        AuthSession.getAuthToken(),
                        orderId));
    }

    @Override
    public Observable<BaseResponse> cancelOrder(String orderId) {
        // Each subscription enqueues a new cancel call, so subscribing twice sends the request
        // twice.
        return Observable.create(subscriber -> ApiManager.getOrderApi().cancelOrder(orderId, AuthSession.getAuthToken(), orderId)
                .enqueue(new NetworkCalls<>(
                        response -> {
                            subscriber.onNext(response);
                            subscriber.onCompleted();
                        },
                        subscriber::onError)
        ));
    }

    @Override
    public Observable<BaseResponse<OrderSync>> createOrder(CreateOrderRequest request) {
        // Unlike createOrUpdate, the caller supplies a ready CreateOrderRequest and no error
        // callback. request.order.orderId becomes the Order header, so request.order must not be
        // null when the lambda runs.
        return NetworkCalls.toSingle(
                () -> ApiManager.getOrderApi().createOrUpdate(request, AuthSession.getAuthToken(), request.order.orderId)
        ).toObservable();
    }

    /**
     * reviewFormId is passed unchanged, without the String.valueOf conversion that getQuestions
     * applies to an order type id.
     */
    @Override
    public Observable<QuestionsResponse> getReviewQuestions(String storeId, String reviewFormId) {
        // The form goes in the endpoint's orderType query: a store has one form per order type.
        return NetworkCalls.toSingle(
                () -> ApiManager.getOrderApi().getQuestions(storeId, reviewFormId, AuthSession.getAuthToken())
        ).toObservable();
    }

    @Override
    public Observable<ReviewResult> postReview(AddReviewRequest request) {
        // map turns any successful addReview response, whatever its contents, into a new
        // ReviewResult, and a failure passes through as the Observable's error.
        return addReview(request).map(response -> new ReviewResult()).toObservable();
    }
}
