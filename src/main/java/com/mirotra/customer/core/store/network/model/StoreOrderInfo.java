package com.mirotra.customer.core.store.network.model;

import com.google.gson.annotations.SerializedName;

/** A store's name and one of its orders, as a review push names them. */
public class StoreOrderInfo {
    /**
     * The name a review push puts in its text, as in "Rate your order at Oxford Street."
     */
    @SerializedName("name")
    public String name;
    @SerializedName("orderId")
    public String orderId;
}
