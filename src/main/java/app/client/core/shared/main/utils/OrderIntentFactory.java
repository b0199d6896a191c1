package app.client.core.shared.main.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mirotra.customer.core.order.activities.OrderActivity;

/** Intents of the order screen: an order (view type 0), or a store's cart (view type 1). */
public final class OrderIntentFactory {
    private OrderIntentFactory() {
    }

    /** orderNumber -1 when it is not known. */
    public static Intent createOrderIntent(Context context, String orderId, String storeId, long orderNumber, boolean isOrder) {
        return new Intent(context, OrderActivity.class)
                .putExtra("order_id", orderId)
                .putExtra("store_id", storeId)
                .putExtra("order_number", orderNumber)
                .putExtra("orderViewType", isOrder ? 0 : 1);
    }

    /** Opens the store's cart. */
    public static void openStore(Activity activity, String storeId) {
        activity.startActivity(createOrderIntent(activity, null, storeId, -1, false));
    }
}
