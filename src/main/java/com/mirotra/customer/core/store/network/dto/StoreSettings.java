/*
 * A store's settings as read from JSON; only the currency is kept.
 */
package com.mirotra.customer.core.store.network.dto;

import com.google.gson.annotations.SerializedName;

public class StoreSettings {
    @SerializedName("currency")
    public String currency;
}
