/*
 * Shows one order screen inside a parent OrderPager fragment, drawing either an editable cart
 * (OrderSummary) or a placed order (Order) in one RecyclerView. On view creation it builds a
 * StateLayout and calls loadOrder. loadOrder asks the host activity's OrderView for data, runs the
 * pager's load observable on the computation scheduler and delivers results on the main thread. It
 * then picks showCart or showOrder by the result's runtime type. The pay, cancel, repeat and
 * review buttons are wired from the order's state, and user actions go to the OrderView, while the
 * loading flag keeps refreshOrderIfIdle and bindHistoryButton idle during a load.
 */
package app.order.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.client.core.shared.main.analytics.Analytics;
import app.client.core.shared.main.utils.Dialogs;
import app.client.core.shared.main.utils.Logger;
import app.client.core.shared.main.utils.StateLayout;
import app.network.ApiManager;
import app.customer.mobile.core.base.activity.BaseActivity;
import app.client.core.shared.common.ui.BaseFragment;
import app.order.adapters.OrderItemsAdapter;
import app.order.adapters.OrderSummaryAdapter;
import app.order.host.OrderHostProvider;
import app.order.model.Order;
import app.order.model.OrderSummary;
import app.order.presenter.OrderView;

import com.mirotra.customer.core.common.misc.ViewUtils;
import com.mirotra.customer.core.common.network.NetworkErrors;
import com.mirotra.customer.core.order.network.model.OrderDraft;
import com.mirotra.customer.core.payment.activities.MobilePaymentActivity;
import com.yumasoft.ypos.mulholland.customer.R;

import rx.schedulers.Schedulers;

/**
 * Answers from the options dialog opened by showOptionsDialog come back through onConfirm.
 */
public class OrderFragment extends BaseFragment implements ConfirmDialog.Listener {

    public static final String TAG = "OrderFragment";

    /**
     * Built in onViewCreated after prepareScreen and updateTitle have run; it switches among the
     * loading, content, error, empty and checkout views.
     */
    StateLayout stateLayout;
    /**
     * Created only by showCart, so it stays null until a cart has been shown; updateOrderInfo
     * checks for that.
     */
    OrderSummaryAdapter orderDetailsAdapter;
    /**
     * Created only by showOrder; refreshOrderIfIdle checks for null, refreshOrder expects it to
     * exist.
     */
    OrderItemsAdapter orderItemsAdapter;
    TextView emptyLabel;
    TextView errorLabel;

    Button payButton;
    Button cancelButton;
    Button proceedToHistoryButton;
    Button repeatOrderButton;
    RecyclerView orderItemsList;
    /**
     * Set at the start of loadOrder and cleared in its success or error callback; if the view is
     * gone when a result arrives, the flag stays set.
     */
    private boolean loading;

    /**
     * Only the order_f layout id goes into the arguments, under "layoutIdArg"; the order itself
     * comes later from the host's OrderView.
     */
    public static Fragment newInstance() {
        Fragment fragment = new OrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("layoutIdArg", R.layout.order_f);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void confirmCancelOrder() {
        // The lambda given as the dialog's click handler asks the host to cancel the order; the
        // message argument is empty.
        Dialogs.showConfirmDialog(getContext(), getString(R.string.cancel_order), "", (dialog, which) -> getOrderHost().cancelOrder());
    }

    /**
     * Wired to the try-again button in initViews; it reruns the whole load, including the loading
     * view.
     */
    void retry() {
        loadOrder();
    }

    /**
     * Reattaches itself as the button's click handler through ViewUtils, then asks the host to
     * submit the order.
     */
    private void pay(View v) {
        ViewUtils.setOnClickListener(v, this::pay);

        getOrderHost().submitOrder();
    }

    private void repeatOrder(Order order) {
        getOrderHost().repeatOrder(order);
    }

    /**
     * Renders a placed order; each call builds a new layout manager, animator and adapter before
     * setting up the buttons from the order's state.
     */
    private void showOrder(Order order) {
        orderItemsList.setHasFixedSize(true);
        final DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        orderItemsList.setItemAnimator(itemAnimator);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        orderItemsList.setLayoutManager(llm);

        orderItemsAdapter = new OrderItemsAdapter(order, getContext(), getOrderHost());
        orderItemsList.setAdapter(orderItemsAdapter);

        // The pay button takes one of three roles: pay, when payment info allows it, the order is
        // payable and the host reports it is not cancellable; leave a review, when the order
        // allows that; otherwise hidden. No branch here makes a hidden button visible again.
        if (order.paymentInfo.canPay() && order.isPayable() && !getOrderHost().isCancellable()) {
            payButton.setText(R.string.pay);
            // A placed order is paid on the payment screen.
            payButton.setOnClickListener(v -> startActivity(new Intent(getContext(), MobilePaymentActivity.class)
                    .putExtra("order_id", order.cart.getId()).putExtra("order_number", String.valueOf(order.number))));
        } else if (order.canLeaveReview()) {
            payButton.setText(R.string.leave_order_review);
            payButton.setOnClickListener(v -> getOrderHost().onEditableChanged(true));
        } else {
            payButton.setVisibility(View.GONE);
        }

        // Cancel is offered only for an order that is NEW and UNPAID, and repeat is hidden in that
        // case. Example: NEW with PAID falls to the else branch, which hides cancel.
        if (order.status == OrderDraft.OrderStatus.NEW && order.paymentStatus == OrderDraft.PaymentStatus.UNPAID) {
            repeatOrderButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setOnClickListener(v -> confirmCancelOrder());
        } else {
            cancelButton.setVisibility(View.GONE);
        }

        // For statuses other than CLOSED or VOID, this block leaves the repeat button as it was,
        // so a NEW UNPAID order keeps the GONE set just above.
        if (order.status == OrderDraft.OrderStatus.CLOSED || order.status == OrderDraft.OrderStatus.VOID) {
            repeatOrderButton.setText(R.string.repeat_order);
            repeatOrderButton.setOnClickListener(v -> repeatOrder(order));
            repeatOrderButton.setVisibility(View.VISIBLE);
        }

        // The paid label goes into the activity toolbar before the content view is shown and the
        // host shows the final bill.
        addPaidLabel(order);
        stateLayout.showContent();
        getOrderHost().showFinalBill();
    }

    private void showCart(OrderSummary order) {
        // An empty or null line list sends the user back through the host instead of drawing an
        // empty cart.
        if (order.lines == null || order.lines.isEmpty()) {
            getOrderHost().onBackPressed();
            return;
        }
        orderItemsList.setHasFixedSize(true);
        SimpleItemAnimator simpleItemAnimator = new DefaultItemAnimator();
        // Change animations are off, so rows updated later through updateOrderInfo are redrawn in
        // place without the cross-fade.
        simpleItemAnimator.setSupportsChangeAnimations(false);
        orderItemsList.setItemAnimator(simpleItemAnimator);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        orderItemsList.setLayoutManager(llm);

        orderDetailsAdapter = new OrderSummaryAdapter(order, getContext(), getOrderHost());
        orderItemsList.setAdapter(orderDetailsAdapter);

        updatePayButton(order);

        // In cart mode the pay button always submits, and cancel and repeat are always hidden.
        payButton.setOnClickListener(this::pay);
        cancelButton.setVisibility(View.GONE);
        repeatOrderButton.setVisibility(View.GONE);
        stateLayout.showContent();
    }

    /**
     * Both the enabled state and the label come from the summary's PayButtonState; this method
     * never hides the button.
     */
    private void updatePayButton(OrderSummary order) {
        OrderSummary.PayButtonState payButtonState = order.getPayButtonState();
        payButton.setEnabled(payButtonState.isEnabled);
        payButton.setText(payButtonState.getButtonLabel(getContext(), order));
    }

    /**
     * Reads the hosting activity's intent extras. An orderViewType of 0, which is also getInt's
     * default when the key is missing, marks the order view. In that view the paid label is added
     * again if an order is shown, and an order_number other than -1 goes into the title. Example:
     * extras holding only order_number 42 give the numbered title.
     */
    private void updateTitle() {
        getOrderPager().refreshTitle();

        Bundle args = getActivity().getIntent().getExtras();

        if (args != null) {
            int orderViewType = args.getInt("orderViewType");
            boolean isOrderView = orderViewType == 0;
            String title = getString(R.string.orderDetailsTitle);
            long orderNumber = args.getLong("order_number", -1);
            if (isOrderView) {
                if (orderItemsAdapter != null) {
                    addPaidLabel(orderItemsAdapter.getOrder());
                }
                if (orderNumber != -1) {
                    title = getString(R.string.order_details_with_number, orderNumber);
                }
            }
            getActivity().setTitle(title);
        } else {
            getActivity().setTitle(R.string.orderDetailsTitle);
        }
    }

    /**
     * Acts only for PAID orders. Each call creates a new TextView with 24dp of horizontal padding
     * converted to pixels and passes it to the activity's toolbar. The activity must be a
     * BaseActivity, or the cast throws ClassCastException.
     */
    private void addPaidLabel(Order order) {
        if (order.paymentStatus == OrderDraft.PaymentStatus.PAID) {
            TextView paidLabel = new TextView(getContext());
            paidLabel.setTextAppearance(getContext(), R.style.TextAppearance_Default_Regular_Small);
            paidLabel.setText(R.string.order_status_paid);
            paidLabel.setPadding((int) ApiManager.dpToPx(getContext(), 24), 0, (int) ApiManager.dpToPx(getContext(), 24), 0);
            BaseActivity toolbarHost = (BaseActivity) getActivity();
            toolbarHost.addToolbarButton(paidLabel);
        }
    }

    /**
     * Casts the parent fragment, so this fragment must be hosted inside an OrderPager.
     */
    private OrderPager getOrderPager() {
        return (OrderPager) getParentFragment();
    }

    /**
     * Returns null when the activity is not an OrderHostProvider; onConfirm checks for null.
     */
    private OrderView getOrderHost() {
        if (getActivity() instanceof OrderHostProvider) {
            return ((OrderHostProvider) getActivity()).getOrderView();
        }
        return null;
    }

    public void loadOrder() {
        // Without a view the load is skipped and an error is logged. The subscription is
        // registered through addSubscription.
        if (hasView()) {
            loading = true;
            stateLayout.showLoading();
            OrderView orderView = getOrderHost();
            addSubscription(getOrderPager().load(orderView.loadOrderData())
                .subscribeOn(Schedulers.computation())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(orderModel -> {
                    // A result that arrives after the view is gone is dropped.
                    if (!hasView()) {
                        return;
                    }
                    loading = false;
                    // OrderSummary is tested first; a result of neither type leaves the loading
                    // view showing.
                    if (orderModel instanceof OrderSummary) {
                        OrderSummary order = (OrderSummary) orderModel;
                        showCart(order);
                    } else if (orderModel instanceof Order) {
                        Order order = (Order) orderModel;
                        showOrder(order);
                    }
                }, t -> {
                    // Any failure shows the error view, with text from NetworkErrors; the
                    // try-again button restarts the load.
                    loading = false;
                    stateLayout.showError();
                    errorLabel.setText(NetworkErrors.describe(t, this).getText());
                }));
        } else {
            Logger.logError(new Exception("view load order called without view"));
        }
    }

    public void refreshOrderIfIdle(Order order) {
        // Skipped while a load is running and before showOrder has created the items adapter.
        if (!loading && orderItemsAdapter != null) {
            orderItemsAdapter.setOrder(order);
        }
    }

    @Override
    public void onConfirm(ConfirmDialog dialog, boolean confirmed) {
        OrderView orderView = getOrderHost();
        if (orderView == null) {
            return;
        }
        // A confirmed answer submits the order; a declined one is reported to the host through
        // onNetworkError.
        if (confirmed) {
            orderView.submitOrder();
        } else {
            orderView.onNetworkError();
        }
    }

    public void refreshOrder(Order order) {
        // Unlike refreshOrderIfIdle, this runs even during a load.
        orderItemsAdapter.setOrder(order);
    }

    public void showOptionsDialog() {
        // Shown through the child fragment manager with no tag, and registered with this fragment.
        ConfirmDialog optionsDialog = ConfirmDialog.newInstance(false, true);
        optionsDialog.show(getChildFragmentManager(), null);
        registerDialog(optionsDialog);
    }

    @Override
    protected void initViews(View rootView) {
        // Only looks up views and the retry handler; stateLayout is built later in onViewCreated.
        setClickListener(R.id.try_again_button, v -> retry());
        orderItemsList = (RecyclerView) findView(R.id.orderItemsList);
        payButton = (Button) findView(R.id.payButton);
        repeatOrderButton = (Button) findView(R.id.repeat_order_button);
        cancelButton = (Button) findView(R.id.cancelButton);
        emptyLabel = (TextView) findView(R.id.empty_ui);
        errorLabel = (TextView) findView(R.id.error_label);
        proceedToHistoryButton = (Button) findView(R.id.order_proceedToHistory);
    }

    public void bindHistoryButton() {
        // Ignored while loading, so the empty state cannot replace a load in progress; otherwise
        // the history button calls the host's onHelpClicked.
        if (!loading) {
            stateLayout.showEmpty();
            proceedToHistoryButton.setOnClickListener(v -> getOrderHost().onHelpClicked());
        }
    }

    public void updateOrderInfo(OrderSummary order) {
        // The pay button is refreshed even when no cart adapter exists; the adapter is updated
        // only if showCart created it.
        updatePayButton(order);
        if (orderDetailsAdapter != null) {
            orderDetailsAdapter.update(order);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Coming back into view reruns prepareScreen and updateTitle, which also adds the paid
        // label again for a shown order.
        if (!hidden) {
            prepareScreen();
            updateTitle();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Analytics.trackScreen("mirotra.customer.order.details");
        // prepareScreen and updateTitle run before stateLayout exists; loadOrder comes last
        // because it uses stateLayout.
        prepareScreen();
        updateTitle();
        stateLayout = new StateLayout.Builder()
            .loadingView(view.findViewById(R.id.loading_ui))
            .contentView(view.findViewById(R.id.content_ui))
            .errorView(view.findViewById(R.id.error_ui))
            .emptyView(view.findViewById(R.id.empty_ui))
            .checkoutView(view.findViewById(R.id.order_detailsCheckout))
            .fadeInAnimation(R.anim.new_fade_in)
            .fadeOutAnimation(R.anim.new_fade_out)
            .build();
        loadOrder();
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }
}
