package app.client.core.shared.main.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.model.NavDrawerSection;

import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.order.activities.OrderActivity;

/**
 * Intents of the order screen: an order (view type 0), or a store's cart (view type 1); and of the
 * main screen's sections.
 */
public final class OrderIntentFactory {
    private OrderIntentFactory() {
    }

    /** orderNumber -1 when it is not known. */
    public static Intent createOrderIntent(Context context, String orderId, String storeId, long orderNumber, boolean isOrder) {
        // orderViewType is 0 for an order and 1 for a store's cart, e.g. isOrder false gives 1.
        return new Intent(context, OrderActivity.class)
                .putExtra("order_id", orderId)
                .putExtra("store_id", storeId)
                .putExtra("order_number", orderNumber)
                .putExtra("orderViewType", isOrder ? 0 : 1);
    }

    /** Opens the store's cart. */
    public static void openStore(Activity activity, String storeId) {
        // There is no order yet: the id is null and the number is -1, so only the store id names
        // the cart.
        activity.startActivity(createOrderIntent(activity, null, storeId, -1, false));
    }

    private static Intent sectionIntent(Context context, NavDrawerSection section) {
        // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity and drops the screens above it.
        // That activity then gets the section through onNewIntent.
        return new Intent(context, MainActivity.class).putExtra(MainActivity.EXTRA_SHOW_PROFILE, section.navDrawerId)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    public static void openNavSection(Activity activity, NavDrawerSection section) {
        activity.startActivity(sectionIntent(activity, section));
    }

    /** Home is the first section, the stores. */
    public static void openHome(Activity activity) {
        openNavSection(activity, NavDrawerSection.STORES);
    }

    /** The stores list; after a QR code of a tenant it holds that tenant's stores. */
    public static void openStoresList(Context context) {
        // The same intent as openHome, but started from a Context.
        context.startActivity(sectionIntent(context, NavDrawerSection.STORES));
    }
}
