package app.client.customer.core.browse.listeners;

import app.client.core.shared.store.results.StoresResult;

import com.google.android.gms.maps.model.VisibleRegion;
import com.mirotra.customer.core.store.network.model.Store;

import java.util.List;

/** A stores map screen, told of the stores the view model finds. */
public interface StoreListListener {
    /**
     * A failed search ends here, and onStoresFetched is not called for it.
     */
    void onError(Throwable error);

    void showLoading();

    void appendStores(List<Store> list);

    void onStoreSelected(Store store);

    VisibleRegion getVisibleRegion();

    void redrawMarkers();

    void onStoresFetched(StoresResult result);
}
