package com.mirotra.customer.core.common.network.response;

import com.google.gson.annotations.SerializedName;

public class ValueResponse<T> {
    @SerializedName("value")
    public T value;
}
