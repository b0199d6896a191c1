/*
 * Request body that sends a contact value together with a code and says whether the contact is a
 * phone or an email; all three fields are final and set once by the constructor.
 */
package com.mirotra.customer.core.profile.network.request;

import com.google.gson.annotations.SerializedName;

public class ConfirmContactRequest {
    @SerializedName("contact")
    public final String contact;
    @SerializedName("code")
    public final String code;
    @SerializedName("confirmationType")
    public final ContactInfo.ConfirmationType confirmationType;

    public ConfirmContactRequest(String contact, String code, ContactInfo.ConfirmationType confirmationType) {
        this.contact = contact;
        this.code = code;
        this.confirmationType = confirmationType;
    }
}
