/*
 * One contact of the profile: its value, whether it is a phone or email, and whether it is
 * confirmed.
 */
package com.mirotra.customer.core.profile.network.request;

import com.google.gson.annotations.SerializedName;

public class ContactInfo {
    @SerializedName("value")
    public String value;
    @SerializedName("type")
    public ConfirmationType type;
    @SerializedName("confirmed")
    public boolean confirmed;

    public enum ConfirmationType {
        PHONE, EMAIL
    }
}
