/*
 * Retrofit declarations of the order, payment and review endpoints, each returning a Call that
 * OrderServiceImpl wraps into Rx types. Every method except getPreferredOrderSettings's path rules
 * sends the session token in an Auth header, and most order calls repeat the order id in an Order
 * header beside the query or body. @Query values are appended to the URL and @Body objects are
 * serialized into the request body. Retrofit omits a query or header whose value is null.
 */
package com.mirotra.customer.core.order.network;

import app.base.network.BaseResponse;
import com.mirotra.customer.core.order.network.model.OrderResponse;

import com.mirotra.customer.core.order.network.model.AddReviewRequest;
import com.mirotra.customer.core.order.network.model.CreateOrderRequest;
import com.mirotra.customer.core.order.network.model.OrderDraft;
import com.mirotra.customer.core.order.network.model.OrderSync;
import com.mirotra.customer.core.order.network.model.RepeatOrderRequest;
import com.mirotra.customer.core.order.network.model.SavePaymentRequest;
import com.mirotra.customer.core.order.network.model.TryPayRequest;
import com.mirotra.customer.core.order.network.model.UpdatePaymentPropertiesRequest;
import com.mirotra.customer.core.order.network.response.OrderSettings;
import com.mirotra.customer.core.order.network.response.QuestionsResponse;
import com.mirotra.customer.core.payment.network.result.PaymentCardResponse;
import com.mirotra.customer.core.store.network.response.FreeItemsResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface OrderApi {

    /**
     * orderType is plain text here: OrderServiceImpl passes either an order type id turned into a
     * string or a review form id through it.
     */
    @GET("Reviews/GetQuestions")
    Call<QuestionsResponse> getQuestions(@Query("storeId") String storeId,
                                         @Query("orderType") String orderType,
                                         @Header("Auth") String token);

    /**
     * Takes the order id twice, as a query and as the Order header, and OrderServiceImpl passes
     * the same value to both.
     */
    @POST("Orders/Checkout")
    Call<OrderResponse> checkout(@Query("orderId") String orderId,
                                 @Header("Auth") String token,
                                 @Header("Order") String orderIdHeader);

    /**
     * Sends no Order header, only the order and store ids as queries plus the token.
     */
    @POST("Orders/CancelPayment")
    Call<BaseResponse> cancelPayment(@Query("orderId") String orderId,
                                     @Query("storeId") String storeId, @Header("Auth") String token);

    /**
     * Both ids are query parameters, and the order id is repeated in the Order header.
     */
    @GET("Orders/GetAvailableFreeItems")
    Call<FreeItemsResponse> getAvailableFreeItems(@Query("orderId") String orderId,
                                                  @Query("storeId") String storeId,
                                                  @Header("Auth") String token,
                                                  @Header("Order") String orderIdHeader);

    /**
     * Returns OrderSync inside BaseResponse, the same payload type that createOrUpdate answers
     * with.
     */
    @GET("Orders/GetSyncResponse")
    Call<BaseResponse<OrderSync>> getSyncResponse(@Query("orderId") String orderId,
                                                  @Header("Auth") String token,
                                                  @Header("Order") String orderIdHeader);

    /**
     * Posts the review as a JSON body, and the raw BaseResponse carries no typed payload.
     */
    @POST("Reviews/AddReview")
    Call<BaseResponse> addReview(@Body AddReviewRequest review, @Header("Auth") String token);

    /**
     * The Order header carries the draft's order id, so a draft without an id sends no Order
     * header at all.
     */
    @POST("Orders/CreateOrUpdate")
    Call<BaseResponse<OrderSync>> createOrUpdate(@Body CreateOrderRequest order,
                                                 @Header("Auth") String token,
                                                 @Header("Order") String orderId);

    /**
     * The path is sent exactly as written, so its spelling has to match the server route; only the
     * store id and token are sent.
     */
    @GET("Orders/GetPreferedOrderSettings")
    Call<OrderSettings> getPreferredOrderSettings(@Query("storeId") String storeId,
                                                  @Header("Auth") String token);

    /**
     * Answers with a PaymentCardResponse rather than a BaseResponse, and the body is the
     * TryPayRequest that OrderServiceImpl builds.
     */
    @POST("Orders/TryPay")
    Call<PaymentCardResponse> tryPay(@Body TryPayRequest request,
                                     @Header("Auth") String token,
                                     @Header("Order") String orderId);

    /**
     * Answers with the same OrderResponse type as checkout and getOrderById.
     */
    @POST("Orders/UpdatePaymentProperties")
    Call<OrderResponse> updatePaymentProperties(@Body UpdatePaymentPropertiesRequest request,
                                                @Header("Auth") String token,
                                                @Header("Order") String orderId);

    /**
     * The body from OrderServiceImpl bundles the order id, card id and CVV, and the order id also
     * fills the Order header.
     */
    @POST("Orders/SavePayment")
    Call<BaseResponse> savePayment(@Body SavePaymentRequest request,
                                   @Header("Auth") String token,
                                   @Header("Order") String orderId);

    /**
     * Answers with an OrderDraft payload and sends no Order header.
     */
    @POST("Orders/RepeatOrder")
    Call<BaseResponse<OrderDraft>> repeatOrder(@Body RepeatOrderRequest request,
                                               @Header("Auth") String token);

    @GET("Orders/GetOrder")
    Call<OrderResponse> getOrderById(@Query("orderId") String orderId,
                                     @Header("Auth") String token,
                                     @Header("Order") String orderIdHeader);

    /**
     * points is an Integer query, and a null count is left out of the URL.
     */
    @POST("Orders/ApplyPoints")
    Call<BaseResponse> applyPoints(@Query("orderId") String orderId,
                                   @Query("points") Integer points,
                                   @Header("Auth") String token);

    /**
     * Takes the order id both as a query and as the Order header.
     */
    @POST("Orders/CancelOrder")
    Call<BaseResponse> cancelOrder(@Query("orderId") String orderId,
                                   @Header("Auth") String token,
                                   @Header("Order") String orderIdHeader);

}
