/*
 * A response envelope whose BaseResponse payload is Data: results holds that page's Message items,
 * and count is an Integer that stays null when the JSON omits it.
 */
package com.mirotra.customer.core.messages.network.page;

import app.base.network.BaseResponse;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.messages.network.model.Message;

import java.util.List;

public class MessagesPage extends BaseResponse<MessagesPage.Data> {

    public static class Data {

        @SerializedName("results")
        public List<Message> results;

        @SerializedName("count")
        public Integer count;
    }

}
