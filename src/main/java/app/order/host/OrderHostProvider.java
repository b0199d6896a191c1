package app.order.host;

import app.order.presenter.OrderView;

/** Hands out the order screen's OrderView. */
public interface OrderHostProvider {
    /**
     * Each call answers with the OrderView the order screen uses.
     */
    OrderView getOrderView();
}
