/*
 * Request body that sends a contact together with an index, which is a String here, so it
 * serializes as a JSON string.
 */
package com.mirotra.customer.core.profile.network.request;

import com.google.gson.annotations.SerializedName;

public class UpdateContactRequest {
    @SerializedName("index")
    public final String index;
    @SerializedName("contact")
    public final ContactInfo contact;

    public UpdateContactRequest(String index, ContactInfo contact) {
        this.index = index;
        this.contact = contact;
    }
}
