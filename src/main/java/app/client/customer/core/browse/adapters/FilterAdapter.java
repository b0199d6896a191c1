/*
 * Renders one CheckBox for each delegate option, then an apply button. Each check change is
 * written straight into the shared filter's option set, so the filter already holds the change
 * before apply is pressed. Options and labels are paired by index, so both arrays need the same
 * length. reload rebinds every row from the filter's current options.
 */
package app.client.customer.core.browse.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.client.customer.core.stores.filter.ListFilter;

import com.yumasoft.ypos.mulholland.customer.R;

/** The filter's options as check boxes, then a button that applies the filter. */
public class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ListFilter filter;
    private final Runnable onApply;
    private final Delegate delegate;

    /** Which options a kind of filter has, and their labels. */
    public static class Delegate {
        final String[] options;
        final int[] labels;

        protected Delegate(String[] options, int[] labels) {
            this.options = options;
            this.labels = labels;
        }
    }

    public FilterAdapter(ListFilter filter, Runnable onApply, Delegate delegate) {
        this.filter = filter;
        this.onApply = onApply;
        this.delegate = delegate;
    }

    public void reload() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One extra row for the button; with two options the count is 3.
        return delegate.options.length + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a check box and type 1 the button. With the options "delivery" and "takeaway",
        // positions 0 and 1 are boxes and position 2 is the button.
        return position < delegate.options.length ? 0 : 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = viewType == 0 ? new CheckBox(parent.getContext()) : new Button(parent.getContext());
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The last position, which equals the options length, is always the apply button.
        if (position == delegate.options.length) {
            ((Button) holder.itemView).setText(R.string.filter_apply);
            holder.itemView.setOnClickListener(v -> onApply.run());
            return;
        }
        String option = delegate.options[position];
        CheckBox box = (CheckBox) holder.itemView;
        // The old listener is removed first; otherwise setChecked on a recycled box would write
        // the previous row's option into the filter.
        box.setOnCheckedChangeListener(null);
        box.setText(delegate.labels[position]);
        // Reads the box's state from the filter, so a row stays correct after it is recycled or
        // reloaded.
        box.setChecked(filter.options.contains(option));
        box.setOnCheckedChangeListener((v, checked) -> {
            if (checked) {
                // The options field is a Set, so checking a box again never adds the option twice.
                filter.options.add(option);
            } else {
                filter.options.remove(option);
            }
        });
    }
}
