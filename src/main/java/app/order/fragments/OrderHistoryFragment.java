/*
 * Shows the first page of the signed-in user's order history as plain text rows and opens an
 * order's screen when its row is tapped. newInstance passes the layout id in the arguments under
 * "layoutIdArg". initViews subscribes once to the profile repository's history request, turns each
 * returned order into one row, and uses the same captured orders list in the click handler, so a
 * row's position always points at its own order.
 */
package app.order.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.client.core.shared.common.ui.BaseFragment;
import app.client.core.shared.main.utils.OrderIntentFactory;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.network.NetworkErrors;
import com.mirotra.customer.core.order.network.model.OrderResponse;
import com.yumasoft.ypos.mulholland.customer.R;

import java.util.ArrayList;
import java.util.List;

/** The signed-in user's orders; tapping one opens it. */
public class OrderHistoryFragment extends BaseFragment {

    private static final String TAG = "OrderHistoryFragment";
    /**
     * Used only as the second argument of the single history request, which gets 0 as its first;
     * no further request is made from this fragment.
     */
    private static final int PAGE_SIZE = 50;

    public static Fragment newInstance() {
        Fragment fragment = new OrderHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("layoutIdArg", R.layout.order_history_f);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews(View view) {
        ListView list = view.findViewById(R.id.history_list);
        TextView message = view.findViewById(R.id.history_message);
        // The message view takes the list's place while it has no rows, so it shows either the
        // empty text or the error set below.
        list.setEmptyView(message);
        addSubscription(Application.getComponent().provideProfileRepository().getHistory(0, PAGE_SIZE).subscribe(history -> {
            List<OrderResponse> orders = history.data.results;
            // Statuses are looked up by the enum's ordinal, so this array resource must list its
            // strings in the same order as the status enum's constants.
            String[] statuses = getResources().getStringArray(R.array.order_statuses);
            List<String> rows = new ArrayList<>();
            for (OrderResponse order : orders) {
                rows.add(getString(R.string.history_row, order.number, order.store.name, statuses[order.status.ordinal()]));
            }
            // Set only on success, so an empty result reads as "no orders" rather than the error
            // text.
            message.setText(R.string.history_empty);
            list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, rows));
            list.setOnItemClickListener((parent, row, position, id) -> {
                // Rows were built one per order in list order, so position 2 is the third order.
                OrderResponse order = orders.get(position);
                startActivity(OrderIntentFactory.createOrderIntent(requireContext(), order.orderId, order.store.id, order.number, true));
            });
        }, error -> message.setText(NetworkErrors.describe(error, this).getText())));
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }
}
