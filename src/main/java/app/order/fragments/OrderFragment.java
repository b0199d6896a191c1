/*
 * Hosts the order screen. onCreate injects the view model, then builds the OrderView through
 * ProviderSelector and ProviderFactory, passing this fragment, the order and store ids, and
 * whether the view type is 0. initViews installs the toolbar and adds the details page once under
 * the "details" tag; later calls reach it through details(). The OrderView drives this fragment
 * through the PresenterView callbacks: a few show progress, alerts or the total in the toolbar
 * subtitle, or open other screens, and many others do nothing here.
 */
package app.order.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.client.core.shared.common.ui.BaseFragment;
import app.client.core.shared.main.utils.OrderIntentFactory;
import app.customer.mobile.core.delivery.model.DeliveryZoneState;
import app.model.AddressModel;
import app.order.host.OrderHostProvider;
import app.order.model.Order;
import app.order.model.OrderSummary;
import app.order.presenter.OrderView;
import app.order.presenter.PresenterMembersInjector;
import app.order.ui.OrderFreeItemsFragment;
import app.order.ui.OrderPager;
import app.presenter.provider.ProviderFactory;
import app.presenter.provider.ProviderSelector;
import app.presenter.view.PresenterView;
import app.orderreview.viewmodel.OrderViewModel;
import app.client.android.core.dialog.model.DialogOptions;

import com.mirotra.customer.core.common.misc.CartItem;
import com.mirotra.customer.core.common.misc.Product;
import com.mirotra.customer.core.common.network.NetworkErrors;
import com.mirotra.customer.core.order.activities.OrderReviewActivity;
import com.mirotra.customer.core.order.network.dto.OrderDetails;
import com.mirotra.customer.core.order.network.model.OrderDraft;
import com.mirotra.customer.core.store.network.dto.StoreSettings;
import com.mirotra.customer.core.store.network.model.Store;
import com.yumasoft.ypos.mulholland.customer.R;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import rx.Observable;

/**
 * The order screen: it builds the screen's OrderView (the order's presenter for view type 0, the
 * store's cart otherwise), is the view that presenter drives, and holds the screen's pages: the
 * order (app.order.ui.OrderFragment) and its gifts.
 */
public class OrderFragment extends BaseFragment implements OrderHostProvider, OrderPager, PresenterView {

    private static final String TAG = "OrderHostFragment";
    /**
     * Tag of the details child page; initViews, details() and showFreeItems all find it by this
     * tag.
     */
    private static final String DETAILS = "details";

    /**
     * Used by load, so it has to be set before the presenter loads anything.
     */
    public OrderViewModel viewModel;
    private OrderView orderView;
    private Toolbar toolbar;
    private View progress;

    public static Fragment newInstance(String orderId, String storeId, int viewType) {
        Fragment fragment = new OrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("layoutIdArg", R.layout.order_host_f);
        bundle.putString("order_id", orderId);
        bundle.putString("store_id", storeId);
        bundle.putInt("orderViewType", viewType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the OrderView is built below.
        PresenterMembersInjector.create(OrderViewModel::new).injectMembers(this);
        Bundle args = requireArguments();
        ProviderSelector selector = new ProviderSelector(this, args.getString("order_id"), args.getString("store_id"),
                args.getInt("orderViewType") == 0);
        orderView = ProviderFactory.create(selector).get();
    }

    @Override
    protected void initViews(View view) {
        toolbar = view.findViewById(R.id.toolbar);
        progress = view.findViewById(R.id.order_progress);
        getBaseActivity().setToolbar(toolbar);
        // After recreation the child manager already holds the details page, so it is added only
        // when absent; adding it again would stack two copies.
        if (getChildFragmentManager().findFragmentByTag(DETAILS) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.order_pages, app.order.ui.OrderFragment.newInstance(), DETAILS).commit();
        }
    }

    /**
     * Null when no child carries the tag.
     */
    private app.order.ui.OrderFragment details() {
        return (app.order.ui.OrderFragment) getChildFragmentManager().findFragmentByTag(DETAILS);
    }

    @Override
    public OrderView getOrderView() {
        return orderView;
    }

    @Override
    public void refreshTitle() {
        // Walks backwards so that removing a child does not shift the indices still to visit; only
        // children with END gravity are removed.
        for (int i = toolbar.getChildCount() - 1; i >= 0; i--) {
            View child = toolbar.getChildAt(i);
            if (((Toolbar.LayoutParams) child.getLayoutParams()).gravity == Gravity.END) {
                toolbar.removeView(child);
            }
        }
    }

    @Override
    public <T> Observable<T> load(Observable<T> loading) {
        return viewModel.load(loading);
    }

    @Override
    public void showFreeItems(OrderDraft order) {
        // The details page is hidden, not removed, and the transaction goes on the back stack, so
        // dismiss pops the gifts page and shows details again.
        getChildFragmentManager().beginTransaction().hide(details())
                .add(R.id.order_pages, OrderFreeItemsFragment.newInstance(order)).addToBackStack(null).commit();
    }

    @Override
    public void dismiss() {
        getChildFragmentManager().popBackStack();
    }

    @Override
    public void showCategory(Order order) {
        // Both this and showOrder pass the order to the details page; only this one goes through
        // its idle check.
        details().refreshOrderIfIdle(order);
    }

    @Override
    public void showOrder(Order order) {
        details().refreshOrder(order);
    }

    @Override
    public void openOrder(String orderId) {
        // Opens the order's own screen, then closes this one.
        startActivity(OrderIntentFactory.createOrderIntent(requireContext(), orderId, null, -1, true));
        close();
    }

    @Override
    public void showStore(Store store) {
        OrderIntentFactory.openStore(requireActivity(), store.id);
    }

    @Override
    public void close() {
        // Once the fragment is detached, getActivity is null and there is nothing to finish.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onBack() {
        requireActivity().onBackPressed();
    }

    @Override
    public void showProgress() {
        // Both progress methods need the view found in initViews.
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progress.setVisibility(View.GONE);
    }

    @Override
    public void showError(Throwable error) {
        // The error becomes text through NetworkErrors.describeError and is shown in an untitled
        // alert.
        showError(NetworkErrors.describeError(error, this));
    }

    @Override
    public void showErrorMessage(Throwable error) {
        showError(error);
    }

    @Override
    public void showAlert(String title, String message) {
        // The OK button has no listener and only dismisses; requireContext throws when the
        // fragment is not attached.
        new AlertDialog.Builder(requireContext()).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    @Override
    public void showMessage(String title, String message) {
        // Titled messages, errors and untitled messages all end up in the same dialog.
        showAlert(title, message);
    }

    @Override
    public void showError(String message) {
        showAlert(null, message);
    }

    @Override
    public void showMessage(String message) {
        showAlert(null, message);
    }

    /**
     * Change notifications are ignored here.
     */
    @Override
    public void notifyChanged() {
    }

    @Override
    public void openEditor(String orderId, boolean editable) {
        // The editor opens on top; unlike openOrder, this screen stays open.
        startActivity(new Intent(requireContext(), OrderReviewActivity.class)
                .putExtra("order_id", orderId).putExtra("is_editable", editable));
    }

    @Override
    public void showBill(OrderSummary bill, boolean isFinal) {
        // Only the subtitle changes, and isFinal has no effect; toPlainString avoids exponent
        // form, so a total of 1E+3 shows as 1000.
        toolbar.setSubtitle(getString(R.string.order_total, bill.getTotal().toPlainString(), bill.store.settings.currency));
    }

    /**
     * From here to showTotal every callback is empty, so the presenter's calls to them leave this
     * screen unchanged.
     */
    @Override
    public void showCancelScreen(String orderId, String reason) {
    }

    @Override
    public void showCancelConfirmation(String cancellation, boolean force) {
    }

    @Override
    public void showOrders(OrderSummary summary) {
    }

    @Override
    public void setCoupon(String text, boolean enabled) {
    }

    @Override
    public void setAddress(String text, boolean enabled) {
    }

    @Override
    public void showMenu(Order order) {
    }

    @Override
    public void showPayment(DeliveryZoneState state) {
    }

    @Override
    public void setOrderNumber(Integer number, String text) {
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void showEmptyState() {
    }

    @Override
    public void showFailure(Throwable error) {
    }

    @Override
    public void scheduleOrder(String first, String second, Date date) {
    }

    @Override
    public void hideDialog() {
    }

    @Override
    public void showProducts(List<Product> products) {
    }

    @Override
    public void showSuccess() {
    }

    @Override
    public void showNoNetwork() {
    }

    @Override
    public void setDeliveryTime(Date date, String text, boolean enabled) {
    }

    @Override
    public void showStoreInfo(OrderDraft draft) {
    }

    @Override
    public void setLocation(String first, String second, boolean enabled) {
    }

    @Override
    public void showOrderDetails(OrderDetails details, Store store, StoreSettings settings) {
    }

    @Override
    public void showOrderStatus(AddressModel address) {
    }

    @Override
    public void showItems(List<CartItem> items) {
    }

    @Override
    public void showCount(Integer count) {
    }

    @Override
    public void showDialog(String text, DialogOptions options) {
    }

    @Override
    public void showRetry() {
    }

    @Override
    public void clearCart() {
    }

    @Override
    public void showException(Throwable error) {
    }

    @Override
    public void showTags(List<String> tags) {
    }

    @Override
    public void refresh() {
    }

    @Override
    public void setEmailVerified(String email, boolean verified) {
    }

    @Override
    public void hideLoading() {
    }

    /**
     * Unlike the two-argument showBill, this one leaves the subtitle as it is.
     */
    @Override
    public void showBill(OrderSummary summary) {
    }

    @Override
    public void addItems(List<String> items, boolean append) {
    }

    @Override
    public void showTotal(BigDecimal total) {
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }
}
