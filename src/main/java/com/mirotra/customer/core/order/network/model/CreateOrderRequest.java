package com.mirotra.customer.core.order.network.model;

import com.google.gson.annotations.SerializedName;

public class CreateOrderRequest {
    @SerializedName("order")
    public final OrderDraft order;

    public CreateOrderRequest(OrderDraft order) {
        this.order = order;
    }
}
