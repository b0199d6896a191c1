/*
 * Typed server response for the saved-card list. The cards sit in a nested Payload, under the JSON
 * key "results".
 */
package com.mirotra.customer.core.payment.network.result;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.payment.network.model.SavedCardInfo;

import app.base.network.BaseResponse;

import java.util.List;

public class CardsListResponse extends BaseResponse<CardsListResponse.Payload> {
    public static class Payload {
        @SerializedName("results")
        public List<SavedCardInfo> results;
    }
}
