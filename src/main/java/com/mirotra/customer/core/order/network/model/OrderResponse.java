package com.mirotra.customer.core.order.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

/** An order as the server answers it: the draft's fields with its number, date, payment and review. */
public class OrderResponse extends OrderDraft {
    @SerializedName("number")
    public Integer number;
    @SerializedName("date")
    public Date date;
    @SerializedName("paymentInfo")
    public PaymentInfo paymentInfo;
    @SerializedName("review")
    public Review review;
    /** The store's review form for this order (see OrderService.getReviewQuestions). */
    @SerializedName("reviewFormId")
    public String reviewFormId;

    public static class PaymentInfo {
        /** The store takes payment in the app. */
        @SerializedName("online")
        public boolean online;

        public boolean canPay() {
            return online;
        }
    }

    public static class Review {
        @SerializedName("rating")
        public Integer rating;
        @SerializedName("comment")
        public String comment;
        @SerializedName("itemRatings")
        public List<ItemRating> itemRatings;
    }
}
