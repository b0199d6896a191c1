package com.mirotra.customer.core.order.network.model;

import com.google.gson.annotations.SerializedName;

public class SavePaymentRequest {
    @SerializedName("orderId")
    public final String orderId;
    @SerializedName("cardId")
    public final String cardId;
    @SerializedName("cvv")
    public final String cvv;

    public SavePaymentRequest(String orderId, String cardId, String cvv) {
        this.orderId = orderId;
        this.cardId = cardId;
        this.cvv = cvv;
    }
}
