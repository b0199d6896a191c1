package com.mirotra.customer.core.order.network.model;

import com.google.gson.annotations.SerializedName;

public class RepeatOrderRequest {
    @SerializedName("orderId")
    public final String orderId;

    public RepeatOrderRequest(String orderId) {
        this.orderId = orderId;
    }
}
