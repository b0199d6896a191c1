package com.mirotra.customer.core.order.network.response;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.order.network.model.QuestionItem;

import java.util.List;

/** A review form: the questions a store asks about an order. */
public class QuestionList {
    /**
     * The response's data; questions stays null when the answer lacks the key.
     */
    public static class Data {
        @SerializedName("questions")
        public List<QuestionItem> questions;
    }
}
