/*
 * Drives a screen for one existing order, identified by orderId, and registers itself with
 * NotificationDispatcher under that id so that status pushes reload the order. loadOrderData
 * fetches the order from the repository and keeps two pieces of shared state: the store details in
 * cachedInfo and the mapped Order in orderData. Most actions read those fields, so they only work
 * after a load has emitted. Submitting, repeating, rating and cancelling call the order service or
 * repository and show progress on the view while they wait; a failure hides the progress and shows
 * the error. Several callbacks are empty, only close the view, or only show a toast.
 */
package app.order.presenter;

import android.content.DialogInterface;

import app.order.model.Order;
import app.order.model.OrderItemChoice;
import app.client.shared.core.data.push.payload.OrderStatusPayload;
import app.presenter.view.PresenterView;
import app.order.views.OrderDetailsView;
import app.order.views.OrderOptionsView;
import app.payment.model.PaymentMethod;
import app.payment.model.PaymentType;
import app.model.AddressModel;
import app.notification.NotificationDispatcher;
import app.client.core.shared.main.utils.Logger;
import app.client.core.shared.main.utils.ToastUtils;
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
import com.mirotra.customer.core.order.network.model.FreeItemChoice;
import com.mirotra.customer.core.order.network.model.OrderDraft;
import com.mirotra.customer.core.order.network.model.OrderLine;
import com.mirotra.customer.core.order.network.model.OrderResponse;
import com.mirotra.customer.core.order.network.model.RepeatOrderRequest;
import com.mirotra.customer.core.store.network.model.StoreCategory;
import com.mirotra.customer.core.store.network.model.StoreResponse;

import rx.Observable;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class OrderPresenter implements OrderView, NotificationDispatcher.OrderStatusListener {

    private final PresenterView view;
    private final String orderId;
    /**
     * Store details from the last loaded order response. isCancellable reads it, so it stays null
     * until loadOrderData has emitted.
     */
    private StoreDetails cachedInfo;
    /**
     * Mapped order from the last load. loadOrderData replaces it, and rateOrder updates it in
     * place.
     */
    private Order orderData;

    public OrderPresenter(PresenterView view, String orderId) {
        this.view = view;
        this.orderId = orderId;
        // Registers under the order's id, so a status push for this order reaches
        // onOrderStatusChanged.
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
    public Observable<Map<String, List<CategoryItem>>> loadCategories() {
        return null;
    }

    @Override
    public Observable<List<Place>> loadTables() {
        return null;
    }

    @Override
    public Observable<List<FreeItem>> fetchFreeItems(String orderId) {
        // Needs orderData to be loaded, because the store id comes from it. The service result is
        // turned into an Observable and unwrapped to its data list.
        return Application.component().orderService().getAvailableFreeItems(orderId, orderData.store.id).toObservable()
                .map(response -> response.data);
    }

    @Override
    public void onOrderUpdated(OrderLine order) {
    }

    @Override
    public void onDateSelected(Date date) {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onFreeItemsChosen(List<FreeItemChoice> items) {
        // The picker is dismissed in every case. A null list means nothing was chosen, and the
        // cart is left unchanged.
        view.dismiss();
        if (items == null) {
            return;
        }
        // The choice is sent with the order, so the server holds it on the order.
        orderData.cart.freeItemChoices = items;
        // The response is ignored on success; a failure is passed to the view.
        Application.component().orderService().createOrUpdate(orderData.cart, Logger::log).subscribe(response -> {
        }, view::showErrorMessage);
    }

    @Override
    public void chooseFreeItems() {
        view.showFreeItems(orderData.cart);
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
        // Reads the cached store details, so it needs loadOrderData to have emitted first.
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
        view.showBill(orderData.bill, false);
    }

    @Override
    public void onOptionChosen(OrderOptionsView.Listener option) {
    }

    @Override
    public void showCancelDialogIfNeeded() {
        // Does nothing before an order is loaded or when the loaded order reports that it can't be
        // cancelled.
        if (orderData != null && orderData.canBeCancelled()) {
            view.showCancelConfirmation(orderData.getCancellation(), false);
        }
    }

    @Override
    public void onOrderStatusChanged(OrderStatusPayload payload) {
        // Any status push reloads the whole order without reading the payload; a load error is
        // only logged.
        loadOrderData().subscribe(view::showCategory, Logger::log);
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
    public Observable<List<OrderOption>> loadOptions() {
        // With no order held, it loads one first. That load also fills orderData and cachedInfo as
        // side steps, so the next call answers from memory.
        if (orderData == null) {
            return loadOrderData().map(orderData -> orderData.store.options);
        }
        return Observable.just(orderData.store.options);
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
        // holds. An error in either call hides the progress indicator and shows the error.
        Application.component().orderRepository().rateOrder(orderId, rating).subscribe((orderResult) ->
                Application.component().orderRepository().getOrder(orderId).subscribe((order) -> {
                    // The fetched response is applied to the held Order through update, so
                    // orderData must already be set when the rating succeeds.
                    this.orderData.update(order);
                    view.notifyChanged();
                    view.hideProgress();
                    view.showOrder(this.orderData);
                }, (error) -> {
                    view.hideProgress();
                    view.showErrorMessage(error);
                }), (error) -> {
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
    public Observable<? extends OrderItemChoice> loadPendingOrder() {
        return null;
    }

    @Override
    public Observable<AddressModel> loadDiscounts() {
        return Observable.error(new NotSupportedException());
    }

    @Override
    public Observable<Order> loadOrderData() {
        // Each response first refreshes cachedInfo from its store details. It is then mapped to an
        // Order, which is stored in orderData before subscribers receive it, so a subscriber's
        // onNext can already read both fields.
        return Application.component().orderRepository()
                .getOrder(orderId)
                .doOnNext((OrderResponse orderResponse) -> {
                    cachedInfo = orderResponse.store.details();
                })
                .map((OrderResponse order) -> Application.component().orderMapper().toOrder(order))
                .doOnNext((Order data) -> {
                    orderData = data;
                });
    }

    @Override
    public void submitOrder(Order order) {
        view.showProgress();
        CreateOrderRequest request = new CreateOrderRequest(order.cart);
        Application.component().orderService().createOrder(request).subscribe((response) -> {
            // A response with no draft hides the progress indicator and shows an unknown error.
            if (response != null && response.data != null) {
                OrderDraft draft = response.data;
                // The draft takes the store and note from the submitted order before it is saved
                // locally and opened by its id.
                draft.store = order.store;
                draft.note = order.note;
                Application.component().orderRepository().saveOrder(draft);
                // Progress is not hidden on this path; the view moves on to the new order instead.
                this.view.openOrder(draft.getId());
                if (this.view instanceof OrderDetailsView) {
                    this.view.notifyChanged();
                }
            } else {
                this.view.hideProgress();
                this.view.showErrorMessage(new IllegalStateException());
            }

        }, (error) -> {
            Logger.log(error);
            this.view.hideProgress();
            this.view.showErrorMessage(error);
        });
    }

    @Override
    public void submitOrder() {
        // Submits the currently loaded order, so it needs loadOrderData to have run.
        submitOrder(orderData);
    }

    @Override
    public void repeatOrder(Order order) {
        view.showProgress();
        // The server makes a draft with the order's lines; it is held as the store's cart, which then opens.
        Application.component().orderService().repeatOrder(new RepeatOrderRequest(order.cart.getId())).subscribe(response -> {
            // Progress is hidden before the draft is saved. The draft's store is then passed to
            // showStore, which opens it.
            view.hideProgress();
            Application.component().orderRepository().saveOrder(response.data);
            view.showStore(response.data.store);
        }, error -> {
            view.hideProgress();
            view.showError(error);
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
        // Null until an order with a number is loaded.
        return orderData != null ? orderData.number != null ? String.valueOf(orderData.number) : null : null;
    }

    @Override
    public void cancelOrder() {
        view.showProgress();
        // Cancels the order, drops the local copy of it and closes the screen.
        Application.component().orderRepository().removeOrder(orderId).subscribe((response) -> {
            // On success the view is closed without hiding progress; only the error path hides it.
            view.close();
        }, (e) -> {
            view.hideProgress();
            view.showError(e);
        });
    }

    @Override
    public void showItemCount() {
        // A missing order number is passed as 0. The currency comes from the loaded order's store
        // settings, so orderData must be set.
        view.setOrderNumber(orderData.number != null ? orderData.number : 0, orderData.store.settings.currency);
    }

    @Override
    public Date getOrderDate() {
        // Null before the first load.
        return orderData != null ? orderData.date : null;
    }

    @Override
    public String getOrderId() {
        // Fixed at construction and available before any load, unlike the values read from
        // orderData.
        return orderId;
    }
}
