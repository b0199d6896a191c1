/*
 * The profile's name fields; ProfileResponse.Profile extends it with contacts and addresses.
 */
package com.mirotra.customer.core.profile.network.request;

import com.google.gson.annotations.SerializedName;

public class ProfileRequest {
    @SerializedName("firstName")
    public String firstName;
    @SerializedName("lastName")
    public String lastName;
}
