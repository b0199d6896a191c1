/*
 * Shows the same line list without the info row, since hasInfo returns false; update replaces the
 * shown summary through setOrder.
 */
package app.order.adapters;

import android.content.Context;

import app.order.model.OrderSummary;
import app.order.presenter.OrderView;

/** A cart's lines. */
public class OrderSummaryAdapter extends OrderItemsAdapter {

    public OrderSummaryAdapter(OrderSummary order, Context context, OrderView orderView) {
        super(order, context, orderView);
    }

    public void update(OrderSummary order) {
        setOrder(order);
    }

    @Override
    protected boolean hasInfo() {
        return false;
    }
}
