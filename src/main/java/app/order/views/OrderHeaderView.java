package app.order.views;

import java.util.Date;

/** The order screen's header. */
public interface OrderHeaderView {
    interface Listener {
        /**
         * The header gets the order's date through the listener.
         */
        Date getOrderDate();

        void onInfo(String message);
    }
}
