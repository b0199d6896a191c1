package app.client.core.shared.store.repository;

import app.client.core.shared.store.query.StoreQuery;
import app.network.ApiManager;

import com.mirotra.customer.core.common.network.NetworkCalls;
import com.mirotra.customer.core.store.network.model.StoreItem;

import java.util.List;

import rx.Single;

/** Runs store queries on the server, a page (offset, count) at a time; the tag names the caller. */
public class ScanRepository {
    public Single<List<StoreItem>> search(StoreQuery query, int offset, int count, String tag) {
        // Only the envelope's data is passed on. offset and count go to the server as given.
        return NetworkCalls.toSingle(() -> ApiManager.getStoresApi().search(query, offset, count)).map(response -> response.data);
    }
}
