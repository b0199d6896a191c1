/*
 * Request body that wraps one ContactInfo under the JSON key "contact", set once.
 */
package com.mirotra.customer.core.profile.network.request;

import com.google.gson.annotations.SerializedName;

public class ContactRequest {
    @SerializedName("contact")
    public final ContactInfo contact;

    public ContactRequest(ContactInfo contact) {
        this.contact = contact;
    }
}
