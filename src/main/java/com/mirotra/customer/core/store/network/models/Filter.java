package com.mirotra.customer.core.store.network.models;

/** How a store query's filter compares, and how it joins the filters before it. */
public class Filter {
    /**
     * Equality only, and filters join only by AND.
     */
    public enum Operator { EQUALS }

    public enum Conjunction { AND }
}
