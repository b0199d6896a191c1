package com.mirotra.customer.core.store.network.model;

import com.google.gson.annotations.SerializedName;

public class Store {
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("description")
    public String description;
    @SerializedName("address")
    public StoreAddress address;
}
