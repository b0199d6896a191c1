/*
 * Request body carrying a device push token as the single JSON field "pushToken".
 */
package com.mirotra.customer.core.profile.network.request;

import com.google.gson.annotations.SerializedName;

public class PushTokenRequest {
    @SerializedName("pushToken")
    public final String pushToken;

    public PushTokenRequest(String pushToken) {
        this.pushToken = pushToken;
    }
}
