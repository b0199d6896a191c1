/*
 * One promo code; days is an Integer, so it stays null when absent.
 */
package com.mirotra.customer.core.promo.network.model;

import com.google.gson.annotations.SerializedName;

public class PromoCode {
    @SerializedName("code")
    public String code;
    @SerializedName("days")
    public Integer days;
}
