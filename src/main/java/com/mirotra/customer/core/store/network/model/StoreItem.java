package com.mirotra.customer.core.store.network.model;

/** A store found by a store query: its id and its tenant. */
public class StoreItem {
    /**
     * Only the id; the full store comes from getStoreByAlias, which takes an id too.
     */
    public String storeId;
    public Tenant tenant;
}
