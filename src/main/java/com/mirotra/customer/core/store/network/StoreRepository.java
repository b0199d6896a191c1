package com.mirotra.customer.core.store.network;

public interface StoreRepository {
}
