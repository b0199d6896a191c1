package com.mirotra.customer.core.order.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddReviewRequest {
    @SerializedName("orderId")
    public final String orderId;
    @SerializedName("rating")
    public final Integer rating;
    @SerializedName("comment")
    public final String comment;
    @SerializedName("itemRatings")
    public final List<ItemRating> itemRatings;

    public AddReviewRequest(String orderId, Integer rating) {
        this(orderId, rating, null, null);
    }

    public AddReviewRequest(String orderId, Integer rating, String comment, List<ItemRating> itemRatings) {
        this.orderId = orderId;
        this.rating = rating;
        this.comment = comment;
        this.itemRatings = itemRatings;
    }
}
