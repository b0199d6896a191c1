package com.mirotra.customer.core.order.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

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
    }
}
