/*
 * Shows every choice of the free-item groups as a checkable row and keeps the counts in step. The
 * constructor zeroes each group's quantity and flattens the groups with FreeItem.forEachChoice
 * into parallel lists of gifts and their owning groups, adding each gift's quantity to its group.
 * A tap toggles a gift between 0 and 1, applies the same change to its group, then tells the
 * listener.
 */
package app.order.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.order.network.model.FreeItem;

import java.util.ArrayList;
import java.util.List;

/** The gifts of the groups, each one tapped to choose it or not; a group counts its chosen gifts. */
public class FreeItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface Listener {
        void updateAcceptEnabled();
    }

    /**
     * Set by the adapter's user and may stay null; taps still update the counts then.
     */
    public Listener listener;
    private final Context context;
    /**
     * gifts.get(i) and groups.get(i) belong together: groups holds each gift's owning group at the
     * same index, so a group appears once per gift.
     */
    private final List<FreeItem> gifts = new ArrayList<>();
    private final List<FreeItem> groups = new ArrayList<>();

    public FreeItemsAdapter(List<FreeItem> items, Context context) {
        this.context = context;
        for (FreeItem group : items) {
            // Zeroed first so that each group's total below is only the sum of its current
            // choices.
            group.quantity = 0;
        }
        FreeItem.forEachChoice(items, (group, item) -> {
            groups.add(group);
            gifts.add(item);
            group.quantity += item.quantity;
        });
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context)
                .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FreeItem gift = gifts.get(position);
        CheckedTextView view = (CheckedTextView) holder.itemView;
        view.setText(gift.name);
        view.setChecked(gift.quantity > 0);
        view.setOnClickListener(v -> {
            // A checked gift loses its whole quantity, so 2 gives -2; an unchecked one gains 1.
            // The group gets the same change, so its total stays the sum of its gifts.
            int change = gift.quantity > 0 ? -gift.quantity : 1;
            gift.quantity += change;
            groups.get(position).quantity += change;
            notifyItemChanged(position);
            if (listener != null) {
                listener.updateAcceptEnabled();
            }
        });
    }
}
