/*
 * The names come back under "result" as a ProfileRequest, while the envelope's data stays an
 * untyped Object.
 */
package com.mirotra.customer.core.profile.network.response;

import app.base.network.BaseResponse;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.profile.network.request.ProfileRequest;

public class ProfileUpdateResponse extends BaseResponse<Object> {
    @SerializedName("result")
    public ProfileRequest result;
}
