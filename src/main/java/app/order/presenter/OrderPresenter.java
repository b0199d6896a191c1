package app.order.presenter;

import android.content.DialogInterface;

import app.order.model.Order;
import app.order.model.OrderItemChoice;
import app.order.push.model.OrderStatusPayload;
import app.presenter.view.PresenterView;
import app.order.views.OrderDetailsView;
import app.order.views.OrderOptionsView;
import app.payment.model.PaymentMethod;
import app.payment.model.PaymentType;
import app.model.AddressModel;
import app.notification.NotificationDispatcher;
import app.shared.util.Logger;
import app.shared.util.ToastUtils;
import app.store.data.StoreDetails;
import app.store.model.Place;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.NotSupportedException;
import com.mirotra.customer.core.common.network.model.OrderOption;
import com.mirotra.customer.core.common.network.model.TableInfo;
import com.mirotra.customer.core.common.views.floorplan.FloorplanInfo;
import com.mirotra.customer.core.order.network.model.CategoryItem;
import com.mirotra.customer.core.order.network.model.CreateOrderRequest;
import com.mirotra.customer.core.order.network.model.FreeItem;
import com.mirotra.customer.core.order.network.model.OrderDraft;
import com.mirotra.customer.core.order.network.model.OrderLine;
import com.mirotra.customer.core.order.network.model.OrderResponse;
import com.mirotra.customer.core.order.network.model.QuestionsResponse;
import com.mirotra.customer.core.store.network.model.StoreCategory;
import com.mirotra.customer.core.store.network.model.StoreResponse;

import i.i_2;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Presents one order by id. It caches the store details and mapped order from the last load, and
 * it reloads when a push reports a status change for this order id.
 */
public class OrderPresenter implements OrderView, NotificationDispatcher.OrderStatusListener {

    private final PresenterView view;
    private final String orderId;
    private StoreDetails cachedInfo;
    private Order orderData;

    public OrderPresenter(PresenterView view, String orderId) {
        this.view = view;
        this.orderId = orderId;
        // Registers under this order id as soon as it is built; nothing in this class removes the
        // listener.
        NotificationDispatcher.getInstance().addKeyedListener(orderId, this);
    }


    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onBackPressed() {
        view.close();
    }

    @Override
    public void onItemAdded(OrderLine item, StoreCategory category) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public i_2<Map<String, List<CategoryItem>>> loadCategories() {
        // Returns null, not a stream, so callers must check before subscribing.
        return null;
    }

    @Override
    public i_2<List<Place>> loadTables() {
        return null;
    }

    @Override
    public i_2<List<QuestionsResponse>> fetchFreeItems(String orderId) {
        return null;
    }

    @Override
    public void onOrderUpdated(OrderLine order) {
    }

    @Override
    public void onDateSelected(Date calendar) {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onFreeItemsChosen(List<FreeItem> items) {

    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void onCheckout() {

    }

    @Override
    public void onPaymentSelected(PaymentMethod method, BigDecimal discount, PaymentType type, String bonusesUsed, String bonusNotUsed) {
    }

    @Override
    public void onAddressSelected(Place place) {
    }

    @Override
    public void onStoreSelected(StoreResponse store) {
        ToastUtils.showNotSupported();
    }

    @Override
    public void onTableSelected(Place place) {

    }

    @Override
    public void showFloorplan(FloorplanInfo info, TableInfo tableInfo) {
    }

    @Override
    public Boolean isCancellable() {
        // Needs a completed loadOrderData first, since cachedInfo is only set there.
        return cachedInfo.info.cancellable;
    }

    @Override
    public void onTableChosen(Place place) {
        ToastUtils.showUnavailable();
    }

    @Override
    public void showCancelDialog() {
        view.showCancelScreen(orderId, null);
    }

    @Override
    public void showFinalBill() {
        // Needs orderData from an earlier load; there is no null check here.
        view.showBill(orderData.bill, false);
    }

    @Override
    public void onOptionChosen(OrderOptionsView.Listener option) {
    }

    @Override
    public void showCancelDialogIfNeeded() {
        // Shows nothing until an order has been loaded or while it cannot be cancelled.
        if (orderData != null && orderData.canBeCancelled()) {
            view.showCancelConfirmation(orderData.getCancellation(), false);
        }
    }

    @Override
    public void onOrderStatusChanged(OrderStatusPayload payload) {
        // Each status push fetches the order again, so cachedInfo and orderData are refreshed
        // before the view shows it.
        loadOrderData().w(view::showCategory, Logger::log);
    }

    @Override
    public void onCancelled() {
        view.close();
    }

    @Override
    public void onNetworkError() {
        view.close();
    }

    @Override
    public i_2<List<OrderOption>> loadOptions() {
        if (orderData == null) {
            // With no order held yet, the options come from a fresh load, which also fills
            // orderData.
            return loadOrderData().o(orderData -> orderData.store.options);
        }
        return i_2.n(orderData.store.options);
    }

    @Override
    public void onInfo(String message) {
        view.close();
    }

    @Override
    public void onItemsSelected(List<String> items) {
        view.close();
    }

    @Override
    public void onQuantityChanged(Integer quantity) {
    }

    @Override
    public void rateOrder(Integer rating) {
        view.showProgress();
        // Rates the order and then fetches it again, so the screen shows the state the server now
        // holds. An error in the second fetch only shows a message, and the progress indicator
        // stays up.
        Application.component().orderRepository().rateOrder(orderId, rating).w((orderResult) ->
                Application.component().orderRepository().getOrder(orderId).w((order) -> {
                    // Merges the fresh response into the order already held, so orderData must
                    // have been loaded before rating.
                    this.orderData.update(order);
                    view.notifyChanged();
                    view.hideProgress();
                    view.showOrder(this.orderData);
                }, view::showErrorMessage), (error) -> {
            view.hideProgress();
            view.showError(error);
        });
    }

    @Override
    public void onTipChanged(BigDecimal amount) {
    }

    @Override
    public void onDiscountApplied(AddressModel promoCode) {
        ToastUtils.showNotSupported();
    }

    @Override
    public void onStoreChanged(StoreResponse store) {
        ToastUtils.showNotSupported();
    }

    @Override
    public i_2<? extends OrderItemChoice> loadPendingOrder() {
        return null;
    }

    @Override
    public i_2<AddressModel> loadDiscounts() {
        return i_2.k(new NotSupportedException());
    }

    @Override
    public i_2<Order> loadOrderData() {
        return Application.component().orderRepository()
                .getOrder(orderId)
                .i((OrderResponse orderResponse) -> {
                    // Store details are taken from the raw response before mapping, because
                    // isCancellable reads them.
                    cachedInfo = orderResponse.store.details();
                })
                .o((OrderResponse order) -> Application.component().orderMapper().toOrder(order))
                .i((Order data) -> {
                    orderData = data;
                });
    }

    @Override
    public void submitOrder(Order order) {
        view.showProgress();
        CreateOrderRequest request = new CreateOrderRequest(order.cart);
        Application.component().orderService().createOrder(request).w((orderDraft) -> {
            // A response with no draft does nothing: the progress indicator stays and no error is
            // shown.
            if (orderDraft != null && orderDraft.data != null) {
                OrderDraft draft = (OrderDraft) orderDraft.data;
                // Store and note are copied from the local order onto the draft before it is saved
                // locally.
                draft.store = order.store;
                draft.note = order.note;
                Application.component().orderRepository().saveOrder(draft);
                this.view.openOrder(draft.getId());
                // Only the details view is told to refresh after the new order opens.
                if (this.view instanceof OrderDetailsView) {
                    this.view.notifyChanged();
                }
            }

        }, (error) -> {
            Logger.log(error);
            this.view.showErrorMessage(error);
        });
    }

    @Override
    public void onMessageSent(String restaurantId, String message) {
        view.close();
    }

    @Override
    public void showInfo(String title, String message) {
        view.showMessage(title, message);
    }

    @Override
    public void onEditableChanged(boolean value) {
        view.openEditor(orderId, value);
    }

    @Override
    public DialogInterface.OnClickListener getDialogListener() {


        return null;
    }

    @Override
    public void onLoaded() {
        view.close();
    }

    @Override
    public void onFailure(Throwable t) {
    }

    @Override
    public void onHelpClicked() {

    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onBack() {
    }

    @Override
    public void onAttach() {

    }

    @Override
    public void onDetach() {

    }

    @Override
    public void onPromoApplied(AddressModel promo) {

    }

    @Override
    public void onNavigateUp() {

    }

    @Override
    public void onRefund() {
    }

    @Override
    public void onPause() {
        view.close();
    }

    @Override
    public void onResume() {

    }

    @Override
    public String getOrderNumber() {
        // Returns the store id, not the order number, and null until an order with a store is
        // loaded.
        return orderData != null ? orderData.store != null ? orderData.store.id : null : null;
    }

    @Override
    public void reloadOrder() {
        view.showProgress();
        // Drops the local copy of the order and closes the screen; it does not fetch the order
        // again.
        Application.component().orderRepository().removeOrder(orderId).T((s) -> {
            view.close();
        }, (e) -> {
            view.hideProgress();
            view.showError(e);
        });
    }

    @Override
    public void showItemCount() {
        // A missing number is shown as 0; orderData and its store settings must already be loaded.
        view.setOrderNumber(orderData.number != null ? orderData.number : 0, orderData.store.settings.currency);
    }

    @Override
    public Date getOrderDate() {
        return orderData != null ? orderData.date : null;
    }

    @Override
    public String getOrderId() {
        return orderId;
    }
}
