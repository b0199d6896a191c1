package app.client.android.core.common.base;

import app.order.model.Order;
import app.order.model.OrderSummary;

import com.mirotra.customer.core.order.network.model.OrderDraft;

/** The screen a presenter drives: progress, errors, and the order screens it leads to. */
public interface BaseView {
    void hideProgress();

    void showError(Throwable error);

    void notifyChanged();

    /**
     * Both ways exist: showOrder when the order is at hand, openOrder when only its id is.
     */
    void showOrder(Order order);

    void openOrder(String orderId);

    void openEditor(String orderId, boolean editable);

    void showBill(OrderSummary bill, boolean isFinal);

    void showCancelScreen(String orderId, String reason);

    void showCancelConfirmation(String cancellation, boolean force);

    void showFreeItems(OrderDraft order);
}
