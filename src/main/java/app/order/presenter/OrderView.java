/*
 * Declares every callback an order screen sends to its presenter. It extends the listener
 * interfaces of the header, items, store info, payment, actions and options views and adds its own
 * methods. These cover lifecycle hooks such as start, stop, resume, pause, attach and detach,
 * loaders that return Observables for order data, tables and pending orders, and commands such as
 * submitting, rating, cancelling and showing the bill. OrderPresenter implements it for a single
 * order.
 */
package app.order.presenter;

import android.content.DialogInterface;

import app.order.model.Order;
import app.order.model.OrderItemChoice;
import app.order.views.OrderActionsView;
import app.order.views.OrderHeaderView;
import app.order.views.OrderItemsView;
import app.order.views.OrderOptionsView;
import app.order.views.OrderPaymentView;
import app.payment.model.PaymentMethod;
import app.payment.model.PaymentType;
import app.model.AddressModel;
import app.store.model.Place;
import app.store.ui.StoreInfoView;

import com.mirotra.customer.core.order.network.model.OrderLine;
import com.mirotra.customer.core.store.network.model.StoreCategory;

import rx.Observable;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public interface OrderView extends OrderHeaderView.Listener,
        OrderItemsView.Listener,
        StoreInfoView.Listener,
        OrderPaymentView.Listener,
        OrderActionsView.Listener,
        OrderOptionsView.Listener {

    void onNavigateUp();

    DialogInterface.OnClickListener getDialogListener();

    String getOrderNumber();

    void onDateSelected(Date date);

    void onReset();

    void onPaymentSelected(PaymentMethod method, BigDecimal discount, PaymentType type, String bonusesUsed, String bonusNotUsed);

    void rateOrder(Integer rating);

    void onRetry();

    void onItemAdded(OrderLine item, StoreCategory category);

    void onRefresh();

    void showItemCount();

    void onHelpClicked();

    void onBack();

    void onTipChanged(BigDecimal amount);

    void onNetworkError();

    void onStart();

    void onStop();

    /**
     * Wildcard element type, so an implementation may return any OrderItemChoice subtype.
     */
    Observable<? extends OrderItemChoice> loadPendingOrder();

    void showCancelDialogIfNeeded();

    void onResume();

    void onPause();

    void onTableSelected(Place place);

    void onOrderUpdated(OrderLine order);

    void onConfirm();

    void showCancelDialog();

    String getOrderId();

    boolean isEnabled();

    void onMessageSent(String restaurantId, String message);

    void onAttach();

    void onDetach();

    void onRefund();

    void onSuccess();

    void onFailure(Throwable t);

    void onLoaded();

    void onQuantityChanged(Integer quantity);

    void onCancelled();

    void showFinalBill();

    Boolean isCancellable();

    void onBackPressed();

    void onCheckout();

    /**
     * Declared with a wildcard element type; OrderPresenter narrows the return type to
     * Observable<Order>.
     */
    Observable<? extends OrderItemChoice> loadOrderData();

    void onEditableChanged(boolean value);

    @Override
    Observable<List<Place>> loadTables();

    void onPromoApplied(AddressModel promo);

    void showInfo(String title, String message);

    @Override
    void onAddressSelected(Place place);

    /**
     * In OrderPresenter this cancels the order, drops the stored copy and closes the screen.
     */
    void cancelOrder();

    /**
     * Sends the given order's cart to be created as a new order.
     */
    void submitOrder(Order order);
}
