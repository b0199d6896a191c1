package app.client.customer.core.browse.host.viewmodel;

import android.text.TextUtils;

import app.client.core.shared.main.utils.AppPreferences;
import app.client.customer.core.browse.listeners.StoreListListener;
import app.client.customer.core.stores.filter.ListFilter;
import app.client.customer.core.stores.filter.StoreFilter;
import app.network.ApiManager;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;
import com.mirotra.customer.core.common.network.NetworkCalls;

import rx.subscriptions.CompositeSubscription;

/**
 * Finds the stores in a map's visible region that match the current filter and reports them to the
 * map screen listening. Only a search started from the Google map's refresh shows loading. After a
 * QR code of a tenant ("qr_alias"), only that tenant's stores are found. A screen whose view goes is
 * let go, with the searches running for it.
 */
public class StoreListViewModel {
    private StoreListListener listener;
    /**
     * Starts with the store filter; after setFilter, the next search uses the new one.
     */
    private ListFilter filter = new StoreFilter();
    private final CompositeSubscription searches = new CompositeSubscription();

    public void setListener(StoreListListener listener) {
        this.listener = listener;
    }

    public void removeListener(StoreListListener listener) {
        // Only the listener set last can remove itself, so an old screen going away does not drop
        // a newer one.
        if (this.listener == listener) {
            this.listener = null;
            // Unsubscribing the running searches keeps their results from reaching the now null
            // listener.
            searches.clear();
        }
    }

    public ListFilter getFilter() {
        return filter;
    }

    public void setFilter(ListFilter filter) {
        this.filter = filter;
    }

    public void loadStoresInRegion(VisibleRegion region) {
        LatLngBounds bounds = region.latLngBounds;
        // Southwest and northeast corners, passed as south, west, north, east.
        search(bounds.southwest.latitude, bounds.southwest.longitude, bounds.northeast.latitude, bounds.northeast.longitude);
    }

    public void searchStoresInRegion(VisibleRegion region) {
        // showLoading runs before the search, so a listener must be set.
        listener.showLoading();
        loadStoresInRegion(region);
    }

    public void searchStoresInYandexRegion(com.yandex.mapkit.map.VisibleRegion region) {
        // Bottom-left is the south-west corner and top-right the north-east, in the same order as
        // loadStoresInRegion.
        search(region.getBottomLeft().getLatitude(), region.getBottomLeft().getLongitude(),
                region.getTopRight().getLatitude(), region.getTopRight().getLongitude());
    }

    private void search(double south, double west, double north, double east) {
        // Joined by commas, e.g. {"delivery", "takeaway"} gives "delivery,takeaway"; no options
        // give "".
        String options = TextUtils.join(",", filter.options);
        // Filter and alias are read when the search starts; get gives null when no "qr_alias" is
        // stored.
        searches.add(NetworkCalls.toSingle(() -> ApiManager.getStoresApi().searchStores(south, west, north, east, options, AppPreferences.get("qr_alias")))
                .subscribe(response -> listener.onStoresFetched(response.data), error -> listener.onError(error)));
    }
}
