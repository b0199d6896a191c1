package com.mirotra.customer.core.order.network.model;

import com.google.gson.annotations.SerializedName;

/** The answer a review gives to one of the store's questions. */
public class ItemRating {
    @SerializedName("questionId")
    public String questionId;
    @SerializedName("answer")
    public String answer;

    public ItemRating(String questionId, String answer) {
        this.questionId = questionId;
        this.answer = answer;
    }
}
