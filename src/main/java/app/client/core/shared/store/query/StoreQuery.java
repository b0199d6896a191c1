package app.client.core.shared.store.query;

import com.mirotra.customer.core.store.network.models.FieldFilter;

import java.util.ArrayList;
import java.util.List;

/** A search for stores, as the server takes it: a selector, a limit and filters on store fields. */
public class StoreQuery {
    private final String tenantId;
    private String selector;
    private int limit;
    /**
     * Filters are kept in the order they were added.
     */
    private final List<FieldFilter> filters = new ArrayList<>();

    /**
     * Only the tenant is fixed; selector, limit and filters are set afterwards.
     */
    public StoreQuery(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setSelector(String selector) {
        this.selector = selector;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void addFilter(FieldFilter filter) {
        filters.add(filter);
    }
}
