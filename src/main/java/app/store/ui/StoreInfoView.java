/*
 * Holds only a Listener that is told when a store is selected or changed.
 */
package app.store.ui;

import com.mirotra.customer.core.store.network.model.StoreResponse;

/** The order's store. */
public interface StoreInfoView {
    interface Listener {
        void onStoreSelected(StoreResponse store);

        void onStoreChanged(StoreResponse store);
    }
}
