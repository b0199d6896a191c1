package app.client.customer.core.stores.filter;

import java.util.LinkedHashSet;
import java.util.Set;

/** A list filter: the options chosen; a store must have them all. */
public abstract class ListFilter {
    /**
     * LinkedHashSet keeps the order chosen and drops duplicates, so the joined text lists each
     * option once.
     */
    public Set<String> options = new LinkedHashSet<>();
}
