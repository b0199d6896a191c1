package com.mirotra.customer.core.store.network.model;

/** The business a store belongs to. */
public class Tenant {
    /**
     * The only field read; the tenant's other fields are dropped.
     */
    public String id;
}
