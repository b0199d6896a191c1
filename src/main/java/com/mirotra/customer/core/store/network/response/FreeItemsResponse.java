package com.mirotra.customer.core.store.network.response;

public class FreeItemsResponse {
}
