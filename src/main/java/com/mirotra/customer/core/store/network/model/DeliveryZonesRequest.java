package com.mirotra.customer.core.store.network.model;

import com.google.gson.JsonObject;

import java.util.Date;

/** Asks for a store's delivery zones on a date, for the store's delivery terms. */
public class DeliveryZonesRequest {
    public final String storeId;
    public final Date date;
    /**
     * Sent as the JSON tree it was read as, such as Store.getDeliveryInfo.
     */
    public final JsonObject deliveryInfo;

    public DeliveryZonesRequest(String storeId, Date date, JsonObject deliveryInfo) {
        this.storeId = storeId;
        this.date = date;
        this.deliveryInfo = deliveryInfo;
    }
}
