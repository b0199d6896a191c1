package app.client.core.shared.store.results;

import com.mirotra.customer.core.store.network.model.Store;

import java.util.List;

/** Stores the server found. */
public class StoresResult {
    public List<Store> stores;
}
