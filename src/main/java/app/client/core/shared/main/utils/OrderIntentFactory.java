package app.client.core.shared.main.utils;

import android.app.Activity;
import android.content.Intent;

public final class OrderIntentFactory {
    private OrderIntentFactory() {
    }

    /** Opens the store's cart on the order screen. */
    public static void openStore(Activity activity, String storeId) {
        activity.startActivity(new Intent().setClassName(activity, "com.mirotra.customer.core.order.activities.OrderActivity")
                .putExtra("store_id", storeId).putExtra("orderViewType", 1));
    }
}
