/*
 * Lets the user pick free gift items for an order draft that arrives as JSON in the fragment
 * arguments. onViewCreated decodes the draft, then asks the host activity's OrderView, used as a
 * FreeItemsListener, to fetch the items by order id. The items are shown with any earlier choices
 * applied. The adapter calls updateAcceptEnabled when quantities change. Accept turns the items
 * into a list of FreeItemChoice and passes it to the listener, while cancel passes null.
 */
package app.order.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.client.core.shared.main.analytics.Analytics;
import app.client.core.shared.main.analytics.FunnelStep;
import app.client.core.shared.main.utils.Logger;
import app.client.core.shared.main.utils.StateLayout;
import app.client.core.shared.common.ui.BaseFragment;
import app.order.adapters.FreeItemsAdapter;
import app.order.host.OrderHostProvider;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.network.NetworkErrors;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.order.network.model.FreeItem;
import com.mirotra.customer.core.order.network.model.FreeItemChoice;
import com.mirotra.customer.core.order.network.model.OrderDraft;
import com.yumasoft.ypos.mulholland.customer.R;

import java.util.ArrayList;
import java.util.List;

public class OrderFreeItemsFragment extends BaseFragment implements FreeItemsAdapter.Listener {

    private static final String TAG = "OrderFreeItemsFragment";
    RecyclerView freeItemsList;
    FreeItemsAdapter freeItemsAdapter;

    Button cancelChooseButton;
    Button acceptChooseButton;

    /**
     * Decoded from the "order" argument in onViewCreated; it stays null without arguments, and
     * then no fetch is made.
     */
    private OrderDraft order;
    /**
     * Set by showFreeItems, then read by updateAcceptEnabled and the accept handler.
     */
    private List<FreeItem> items;
    private StateLayout stateLayout;

    /**
     * Null when the activity is not an OrderHostProvider; each caller checks for this before use.
     */
    private FreeItemsListener getFreeItemsListener() {
        if (getActivity() instanceof OrderHostProvider) {
            return ((OrderHostProvider) getActivity()).getOrderView();
        }
        return null;
    }

    /**
     * The draft is serialised with the shared Gson instance into the "order" argument, next to the
     * layout id, so it is kept with the fragment's arguments.
     */
    public static OrderFreeItemsFragment newInstance(OrderDraft order) {
        Bundle bundle = new Bundle();
        bundle.putInt("layoutIdArg", R.layout.order_free_items);
        bundle.putString("order", JsonUtils.getGson().toJson(order));

        OrderFreeItemsFragment fragment = new OrderFreeItemsFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Ignored once the view is gone. Earlier choices are matched onto items by item id and group
     * id; with null or empty choices the items keep their own state. The one-column grid lays
     * items out as a vertical list.
     */
    private void showFreeItems(List<FreeItem> tempFreeItems, List<FreeItemChoice> choices) {
        if (!hasView()) {
            return;
        }
        this.items = tempFreeItems;
        if (choices != null && choices.size() > 0) {
            FreeItem.forEachChoice(this.items, (group, freeItem) -> {
                String groupId = group.id;
                freeItem.setChoice(groupId, FreeItemChoice.find(choices, freeItem.id, groupId));
            });
        }

        freeItemsAdapter = new FreeItemsAdapter(items, getContext());
        freeItemsAdapter.listener = this;

        GridLayoutManager glm = new GridLayoutManager(Application.getInstance().getAppContext().getApplicationContext(), 1, GridLayoutManager.VERTICAL, false);

        freeItemsList.setLayoutManager(glm);
        freeItemsList.setAdapter(freeItemsAdapter);
    }

    @Override
    protected void initViews(View rootView) {
        freeItemsList = rootView.findViewById(R.id.free_items_recycler_view);

        acceptChooseButton = rootView.findViewById(R.id.accept_free_choose_button);
        // Runs FreeItemChoice.create for every item and group, keeps only the non-null results,
        // and passes the list even when it is empty.
        acceptChooseButton.setOnClickListener(click -> {
            FreeItemsListener listener = getFreeItemsListener();
            if (listener != null) {
                ArrayList<FreeItemChoice> freeItemChoices = new ArrayList<>();
                FreeItem.forEachChoice(items, (group, freeItem) -> {
                    FreeItemChoice choice = FreeItemChoice.create(freeItem.id, group);
                    if (choice != null) {
                        freeItemChoices.add(choice);
                    }
                });
                listener.onFreeItemsChosen(freeItemChoices);
            }
        });

        cancelChooseButton = rootView.findViewById(R.id.cancel_free_choose_button);
        // Cancel reports null, while accept always passes a list.
        cancelChooseButton.setOnClickListener(click -> {
            FreeItemsListener listener = getFreeItemsListener();
            if (listener != null) {
                listener.onFreeItemsChosen(null);
            }
        });
    }

    /**
     * Accept is enabled once any item has a quantity above zero. Example: quantities 0, 2, 0 stop
     * the scan at the second item and enable it; all zeros leave it disabled.
     */
    @Override
    public void updateAcceptEnabled() {
        boolean isAnyQtyChosen = false;
        for (FreeItem item : items) {
            if (item.quantity > 0) {
                isAnyQtyChosen = true;
                break;
            }
        }
        acceptChooseButton.setEnabled(isAnyQtyChosen);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Analytics.logFunnelStep(FunnelStep.FUNNEL_STEP_GIFT);
        Bundle args = getArguments();
        if (args != null) {
            order = JsonUtils.getGson().fromJson(args.getString("order"), OrderDraft.class);
        }
        stateLayout = new StateLayout.Builder()
            .loadingView(view.findViewById(R.id.loading_ui))
            .contentView(view.findViewById(R.id.content_ui))
            .fadeInAnimation(R.anim.new_fade_in)
            .fadeOutAnimation(R.anim.new_fade_out)
            .build();

        // The title is set even when the fetch below is skipped.
        requireActivity().setTitle(getActivity().getResources().getString(R.string.select_gifts));
        FreeItemsListener listener = getFreeItemsListener();

        // Without a listener or a decoded order the screen keeps its first state and nothing is
        // fetched.
        if (listener == null || order == null) {
            return;
        }
        stateLayout.showLoading();
        // Only the callbacks are moved to the main thread; the fetch runs on whatever scheduler
        // the listener's observable uses.
        addSubscription(listener.fetchFreeItems(order.getId())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(tempFreeItems -> {
                // The content view is shown before the list is filled, and accept's state is then
                // computed from the fetched quantities.
                stateLayout.showContent();
                showFreeItems(tempFreeItems, order.freeItemChoices);
                updateAcceptEnabled();
            }, throwable -> {
                // Errors are logged even when the view is gone; with a view, the content view
                // stays and an error message is shown.
                Logger.logError(throwable);
                if (hasView()) {
                    stateLayout.showContent();
                    showError(NetworkErrors.describeError(throwable, this));
                }
            }));
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    /**
     * Implemented by what the host's getOrderView returns. fetchFreeItems supplies the items, and
     * onFreeItemsChosen receives the chosen list, or null on cancel.
     */
    public interface FreeItemsListener {
        rx.Observable<List<FreeItem>> fetchFreeItems(String orderId);

        void onFreeItemsChosen(List<FreeItemChoice> freeItemChoices);
    }
}
