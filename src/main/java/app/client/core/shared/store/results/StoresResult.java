package app.client.core.shared.store.results;

import com.mirotra.customer.core.store.network.model.Store;
import com.mirotra.customer.core.store.network.model.StoreItem;

import java.util.List;

/** Stores the server found: the map's stores, or a store query's items of a tenant. */
public class StoresResult {
    public List<Store> stores;
    public List<StoreItem> items;
    public String tenantId;
    public boolean hasMore;

    /**
     * Sets only the query fields; stores stays null here.
     */
    public StoresResult(List<StoreItem> items, String tenantId, boolean hasMore) {
        this.items = items;
        this.tenantId = tenantId;
        this.hasMore = hasMore;
    }
}
