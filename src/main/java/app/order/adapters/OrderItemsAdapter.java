/*
 * Lists an order's lines, optionally after one info row. hasInfo decides whether position 0 is
 * that row, and a line's index is its position minus infoRows. The info row shows the status name
 * and the rating, a rating bar that reports changes to OrderView.rateOrder, and a gifts button
 * that calls chooseFreeItems. setOrder swaps the order and redraws every row.
 */
package app.order.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.order.model.Order;
import app.order.presenter.OrderView;

import com.yumasoft.ypos.mulholland.customer.R;

/**
 * An order's lines, under a row with its status, its rating (given on a closed order) and the way
 * to its gifts (on an order not paid yet).
 */
public class OrderItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_LINE = 0;
    private static final int TYPE_INFO = 1;

    private final Context context;
    private final OrderView orderView;
    /**
     * Replaced through setOrder; every count and bind reads it, so it must not be null.
     */
    private Order order;

    public OrderItemsAdapter(Order order, Context context, OrderView orderView) {
        this.order = order;
        this.context = context;
        this.orderView = orderView;
    }

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
        notifyDataSetChanged();
    }

    /** Whether the info row leads the lines. */
    protected boolean hasInfo() {
        // Subclasses return false to show lines only; every position calculation goes through
        // infoRows.
        return true;
    }

    private int infoRows() {
        return hasInfo() ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return infoRows() + (order.lines != null ? order.lines.size() : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < infoRows() ? TYPE_INFO : TYPE_LINE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Line rows use a plain TextView layout, which is what lets onBindViewHolder cast the item
        // view.
        int layout = viewType == TYPE_INFO ? R.layout.order_li_info : android.R.layout.simple_list_item_1;
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_INFO) {
            bindInfo(holder.itemView);
        } else {
            ((TextView) holder.itemView).setText(order.lines.get(position - infoRows()).toString());
        }
    }

    private void bindInfo(View view) {
        String text = context.getString(R.string.order_status_line,
                context.getResources().getStringArray(R.array.order_statuses)[order.status.ordinal()]);
        if (order.rating != null) {
            text += "\n" + context.getString(R.string.order_rating_line, order.rating);
        }
        ((TextView) view.findViewById(R.id.order_status)).setText(text);

        RatingBar ratingBar = view.findViewById(R.id.order_rating);
        ratingBar.setVisibility(order.canLeaveReview() ? View.VISIBLE : View.GONE);
        // The listener is removed before setRating so that showing the stored rating on bind does
        // not call rateOrder; it is set again after.
        ratingBar.setOnRatingBarChangeListener(null);
        // An order without a rating shows 0 stars.
        ratingBar.setRating(order.rating != null ? order.rating : 0);
        // The bar's float rating is cut to an int, so 3.5 becomes 3.
        ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> orderView.rateOrder((int) rating));

        View gifts = view.findViewById(R.id.order_gifts);
        gifts.setVisibility(order.isPayable() ? View.VISIBLE : View.GONE);
        gifts.setOnClickListener(v -> orderView.chooseFreeItems());
    }
}
