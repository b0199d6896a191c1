package com.mirotra.customer.core.common.network;

public interface CustomerAppSettingsApi {
}
