/*
 * The promo codes a payload carries, read from "promoCodes"; the list may be empty.
 */
package com.mirotra.customer.core.promo.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PromoCodePayload {
    @SerializedName("promoCodes")
    public List<PromoCode> promoCodes;
}
