/*
 * Wraps one saved address, read from the JSON key "result" into an AddressRequest.
 */
package com.mirotra.customer.core.profile.network.response;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.profile.network.request.AddressRequest;

public class AddressResponse {
    @SerializedName("result")
    public AddressRequest result;
}
