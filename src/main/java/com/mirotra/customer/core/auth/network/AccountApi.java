package com.mirotra.customer.core.auth.network;

public interface AccountApi {
}
