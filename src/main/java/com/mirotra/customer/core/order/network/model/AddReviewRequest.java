package com.mirotra.customer.core.order.network.model;

import com.google.gson.annotations.SerializedName;

public class AddReviewRequest {
    @SerializedName("orderId")
    public final String orderId;
    @SerializedName("rating")
    public final Integer rating;

    public AddReviewRequest(String orderId, Integer rating) {
        this.orderId = orderId;
        this.rating = rating;
    }
}
