package app.order.views;

import app.order.ui.OrderFreeItemsFragment;

import com.mirotra.customer.core.order.network.model.CategoryItem;

import rx.Observable;

import java.util.List;
import java.util.Map;

/** The order screen's items, with the gifts chosen for them. */
public interface OrderItemsView {
    /**
     * Through FreeItemsListener, this listener also receives the gifts chosen.
     */
    interface Listener extends OrderFreeItemsFragment.FreeItemsListener {
        /**
         * Categories arrive keyed by string, each with its list of items.
         */
        Observable<Map<String, List<CategoryItem>>> loadCategories();

        void onItemsSelected(List<String> items);

        /** Opens the gifts available to the order. */
        void chooseFreeItems();
    }
}
