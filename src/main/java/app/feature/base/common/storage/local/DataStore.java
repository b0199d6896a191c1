package app.feature.base.common.storage.local;

import app.client.core.shared.main.utils.AppPreferences;
import app.client.core.shared.store.query.StoreQuery;

import com.mirotra.customer.core.common.misc.SavedLocation;
import com.mirotra.customer.core.common.network.misc.JsonUtils;

import rx.Single;

/** What the app keeps on the device: the location the user chose, and the store query to start from. */
public class DataStore {
    private static final String LOCATION_KEY = "saved_location";

    /** A query within the tenant of the last QR code ("tenant_id"), if any. */
    public Single<StoreQuery> createStoreQuery() {
        // The tenant is read when the Single is subscribed to, not when it is made.
        return Single.fromCallable(() -> new StoreQuery(AppPreferences.get("tenant_id")));
    }

    public void saveLocation(SavedLocation location) {
        // Stored as Gson JSON under LOCATION_KEY, replacing any earlier choice.
        AppPreferences.put(LOCATION_KEY, JsonUtils.getGson().toJson(location));
    }

    /** The location the user chose last, or null. */
    public SavedLocation getSavedLocation() {
        return JsonUtils.fromJsonSafe(AppPreferences.get(LOCATION_KEY), SavedLocation.class);
    }
}
