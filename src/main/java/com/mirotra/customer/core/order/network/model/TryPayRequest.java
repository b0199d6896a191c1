package com.mirotra.customer.core.order.network.model;

import app.payment.model.PaymentMethod;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class TryPayRequest {
    @SerializedName("orderId")
    public final String orderId;
    @SerializedName("storeId")
    public final String storeId;
    @SerializedName("amount")
    public final BigDecimal amount;
    @SerializedName("paymentMethod")
    public final PaymentMethod paymentMethod;
    @SerializedName("cardId")
    public final String cardId;
    @SerializedName("paymentProviderId")
    public final String paymentProviderId;

    public TryPayRequest(String orderId, String storeId, BigDecimal amount, PaymentMethod paymentMethod,
                         String cardId, String paymentProviderId) {
        this.orderId = orderId;
        this.storeId = storeId;
        this.amount = amount;
        this.paymentMethod = paymentMethod;
        this.cardId = cardId;
        this.paymentProviderId = paymentProviderId;
    }
}
