package com.mirotra.customer.core.profile.network.request;

import com.google.gson.annotations.SerializedName;

public class ContactInfo {
    @SerializedName("value")
    public String value;
    @SerializedName("type")
    public ConfirmationType type;

    public enum ConfirmationType {
        PHONE, EMAIL
    }
}
