package com.mirotra.customer.core.order.network.model;

import com.google.gson.annotations.SerializedName;

/** One of a store's review questions, with the answer given to it (null: none yet). */
public class QuestionItem {
    @SerializedName("id")
    public String id;
    @SerializedName("text")
    public String text;
    public String answer;
}
