package com.mirotra.customer.core.store.network;

import app.client.core.shared.main.utils.AppPreferences;
import app.network.ApiManager;

import com.mirotra.customer.core.common.network.NetworkCalls;
import com.mirotra.customer.core.common.network.response.ValueResponse;
import com.mirotra.customer.core.store.network.model.DeliveryZonesRequest;
import com.mirotra.customer.core.store.network.model.DeliveryZonesResponse;
import com.mirotra.customer.core.store.network.model.Store;

import rx.Observable;

/** Stores from the server: one by its alias (or id), the one the user orders from, a store's delivery zones. */
public class StoreRepository {
    /** The store a QR code chose ("qr_store_id"). */
    public static final String CURRENT_STORE_KEY = "qr_store_id";

    public Observable<ValueResponse<Store>> getStoreByAlias(String alias) {
        return NetworkCalls.toSingle(() -> ApiManager.getStoresApi().getStoreByAlias(alias)).toObservable();
    }

    /** The store the user orders from: the one a QR code chose, or null when none was. */
    public Observable<Store> getCurrentStore() {
        // The stored alias is looked up each time; no store is cached here.
        String alias = AppPreferences.get(CURRENT_STORE_KEY);
        // With no stored alias this emits a single null, not an empty stream, so subscribers must
        // take null.
        return alias == null ? Observable.just(null) : getStoreByAlias(alias).map(response -> response.value);
    }

    public Observable<DeliveryZonesResponse> getDeliveryZones(DeliveryZonesRequest request) {
        return NetworkCalls.toSingle(() -> ApiManager.getStoresApi().getDeliveryZones(request)).toObservable();
    }
}
