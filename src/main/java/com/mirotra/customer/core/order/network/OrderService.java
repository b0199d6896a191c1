/*
 * A contract for order, payment and review requests expressed as Rx types. Most methods return a
 * Single that emits one response or an error. cancelOrder, createOrder, getReviewQuestions,
 * postReview and getPreferredOrderSettings return an Observable instead. OrderServiceImpl fills
 * every method with a Retrofit call that carries the session token.
 */
package com.mirotra.customer.core.order.network;

import app.base.network.BaseResponse;
import app.common.api.ReviewResult;
import app.payment.model.PaymentMethod;
import com.mirotra.customer.core.order.network.model.OrderResponse;

import com.mirotra.customer.core.common.network.errors.ErrorHandler;
import com.mirotra.customer.core.order.network.model.AddReviewRequest;
import com.mirotra.customer.core.order.network.model.CreateOrderRequest;
import com.mirotra.customer.core.order.network.model.OrderDraft;
import com.mirotra.customer.core.order.network.model.OrderSync;
import com.mirotra.customer.core.order.network.model.RepeatOrderRequest;
import com.mirotra.customer.core.order.network.response.OrderSettings;
import com.mirotra.customer.core.order.network.response.QuestionsResponse;
import com.mirotra.customer.core.payment.network.result.PaymentCardResponse;
import com.mirotra.customer.core.store.network.response.FreeItemsResponse;

import rx.Observable;
import rx.Single;

import java.math.BigDecimal;

public interface OrderService {

    /**
     * orderType is sent as its id in text form, so it must not be null.
     */
    Single<QuestionsResponse> getQuestions(String storeId, OrderDraft.OrderType orderType);

    Single<BaseResponse> addReview(AddReviewRequest request);

    /**
     * Sends the card id and CVV for the order, and the order id also becomes the Order header.
     */
    Single<BaseResponse> savePayment(String orderId, String cardId, String cvv);

    Single<BaseResponse<OrderDraft>> repeatOrder(RepeatOrderRequest request);

    /**
     * The draft is turned into a CreateOrderRequest, and errorCallback goes to
     * NetworkCalls.toSingleWithErrorCallback along with the call.
     */
    Single<BaseResponse<OrderSync>> createOrUpdate(
            OrderDraft orderDraft,
            ErrorHandler.ErrorCallback errorCallback);

    Observable<OrderSettings> getPreferredOrderSettings(String storeId);

    Single<FreeItemsResponse> getAvailableFreeItems(String orderId, String storeId);

    /**
     * pointsCount is sent as the points query, and a null value leaves that query out.
     */
    Single<BaseResponse> applyPoints(String orderId, Integer pointsCount);

    Single<BaseResponse> cancelPayment(String orderId, String storeId);

    Single<OrderResponse> checkout(String orderId);

    /**
     * All six values go into one TryPayRequest body, and the order id also becomes the Order
     * header.
     */
    Single<PaymentCardResponse> tryPay(String orderId,
                                        String storeId,
                                        PaymentMethod paymentMethod,
                                        BigDecimal amount,
                                        String paymentCardId,
                                        String paymentProviderId);

    /**
     * Emits the response once and then completes, like getPreferredOrderSettings.
     */
    Observable<BaseResponse> cancelOrder(String orderId);

    /** Creates the request's order (or updates it, when it has an id); the answer holds the order. */
    Observable<BaseResponse<OrderSync>> createOrder(CreateOrderRequest request);

    /** The questions of the store's review form. */
    Observable<QuestionsResponse> getReviewQuestions(String storeId, String reviewFormId);

    /**
     * Emits a new ReviewResult once addReview succeeds; the server's response body itself is
     * dropped.
     */
    Observable<ReviewResult> postReview(AddReviewRequest request);
}
