/*
 * Gson payload that holds the list of tip values, read from the JSON key "tipsValue".
 */
package com.mirotra.customer.core.payment.network.model;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.order.network.model.TipValue;

import java.util.List;

public class TipsPayload {

    @SerializedName("tipsValue")
    public List<TipValue> tipsValues;
}
