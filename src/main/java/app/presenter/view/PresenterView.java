/*
 * Declares the callbacks through which a presenter drives its screen: listing orders, items and
 * products, showing store and order details, progress, errors, dialogs and messages, and setting
 * editable fields. ProviderSelector hands the same instance to whichever presenter it builds, so
 * one implementation must serve both presenter types.
 */
package app.presenter.view;

import app.client.android.core.common.base.BaseView;
import app.model.AddressModel;
import app.client.android.core.common.message.MessageView;
import app.order.model.Order;
import app.order.model.OrderSummary;
import app.client.android.core.dialog.model.DialogOptions;
import app.customer.mobile.core.delivery.model.DeliveryZoneState;

import com.mirotra.customer.core.common.misc.CartItem;
import com.mirotra.customer.core.common.misc.Product;
import com.mirotra.customer.core.order.network.dto.OrderDetails;
import com.mirotra.customer.core.order.network.model.OrderDraft;
import com.mirotra.customer.core.store.network.model.Store;
import com.mirotra.customer.core.store.network.dto.StoreSettings;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Implementers must also satisfy every method inherited from BaseView and MessageView.
 */
public interface PresenterView extends BaseView, MessageView {
    void showOrders(OrderSummary summary);

    void showCategory(Order order);

    /**
     * This setter and those for address, delivery time and location pair the shown text with an
     * enabled flag.
     */
    void setCoupon(String text, boolean enabled);

    void setAddress(String text, boolean enabled);

    void showMenu(Order order);

    /**
     * The only method here that returns a value; every other one is a void notification.
     */
    String getString(int resId);

    void close();

    void showPayment(DeliveryZoneState state);

    /**
     * Integer here and in showCount is boxed, so callers may pass null and implementations must
     * handle it.
     */
    void setOrderNumber(Integer number, String text);

    void showEmpty();

    void hideKeyboard();

    void showEmptyState();

    void showFailure(Throwable error);

    void scheduleOrder(String first, String second, Date date);

    void hideDialog();

    void showProducts(List<Product> products);

    void onBack();

    void showError(String message);

    void showSuccess();

    void showNoNetwork();

    void setDeliveryTime(Date date, String text, boolean enabled);

    void showStoreInfo(OrderDraft draft);

    void setLocation(String first, String second, boolean enabled);

    void showProgress();

    void showOrderDetails(OrderDetails details, Store store, StoreSettings settings);

    void showOrderStatus(AddressModel address);

    void showItems(List<CartItem> items);

    void showCount(Integer count);

    void showDialog(String text, DialogOptions options);

    void showAlert(String title, String message);

    void showMessage(String message);

    void showRetry();

    void clearCart();

    void showException(Throwable error);

    void showTags(List<String> tags);

    void dismiss();

    void refresh();

    void setEmailVerified(String email, boolean verified);

    void hideLoading();

    void showBill(OrderSummary summary);

    void addItems(List<String> items, boolean append);

    /**
     * The total arrives as BigDecimal, leaving formatting and rounding to the implementation.
     */
    void showTotal(BigDecimal total);

    void showStore(Store store);
}
