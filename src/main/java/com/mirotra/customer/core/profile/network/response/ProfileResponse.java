/*
 * The profile answer: BaseResponse carries a Profile, which inherits firstName and lastName from
 * ProfileRequest and adds the contact list and the saved addresses; Gson fills the inherited
 * fields and the subclass fields alike.
 */
package com.mirotra.customer.core.profile.network.response;

import app.base.network.BaseResponse;
import app.model.AddressModel;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.profile.network.request.ContactInfo;
import com.mirotra.customer.core.profile.network.request.ProfileRequest;

import java.util.List;

public class ProfileResponse extends BaseResponse<ProfileResponse.Profile> {

    /** The profile: its editable fields, its contacts and its saved addresses. */
    public static class Profile extends ProfileRequest {
        @SerializedName("contacts")
        public List<ContactInfo> contacts;
        @SerializedName("addresses")
        public List<AddressModel> addresses;
    }
}
