/*
 * A store as Gson reads it from JSON. Gson fills private fields too, so details and deliveryInfo
 * are set from the answer but read only through their accessors. deliveryInfo stays a raw
 * JsonObject, the same type that DeliveryZonesRequest carries.
 */
package com.mirotra.customer.core.store.network.model;

import app.store.data.StoreDetails;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.common.network.model.OrderOption;
import com.mirotra.customer.core.store.network.dto.StoreSettings;

import java.util.List;

public class Store {
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("description")
    public String description;
    @SerializedName("address")
    public StoreAddress address;
    @SerializedName("settings")
    public StoreSettings settings;
    @SerializedName("options")
    public List<OrderOption> options;
    @SerializedName("details")
    private StoreDetails details;
    @SerializedName("tenant")
    public Tenant tenant;
    /** How the store delivers; null when it doesn't. */
    @SerializedName("deliveryInfo")
    private JsonObject deliveryInfo;

    /**
     * Named without a get prefix, unlike getDeliveryInfo; it returns the field as Gson set it,
     * null when the key is absent.
     */
    public StoreDetails details() {
        return details;
    }

    public JsonObject getDeliveryInfo() {
        return deliveryInfo;
    }
}
