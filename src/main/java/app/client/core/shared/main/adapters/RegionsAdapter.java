/*
 * Shows regions as single-choice rows and checks the row whose code equals the current region
 * code. Each tap is reported to the listener by position, and getRegion turns that position back
 * into a region.
 */
package app.client.core.shared.main.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.store.network.models.Region;

import java.util.Collections;
import java.util.List;

/** The regions by name, the current one checked. */
public class RegionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final RegionClickListener listener;
    /**
     * Starts empty, so counting and binding work before setData is called.
     */
    private List<Region> regions = Collections.emptyList();
    private String currentRegion;

    public RegionsAdapter(RegionClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<Region> regions, String currentRegion) {
        // A null list is stored as an empty one.
        this.regions = regions != null ? regions : Collections.emptyList();
        this.currentRegion = currentRegion;
        notifyDataSetChanged();
    }

    /** The region at the index, or null when the list no longer has it. */
    public Region getRegion(int index) {
        return index >= 0 && index < regions.size() ? regions.get(index) : null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) { };
        // The position is read when the tap happens. It can be NO_POSITION (-1) while the list
        // changes, and getRegion maps -1 to null.
        view.setOnClickListener(v -> listener.onRegionSelected(holder.getAdapterPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CheckedTextView view = (CheckedTextView) holder.itemView;
        view.setText(regions.get(position).name);
        // Calls equals on the region's code, so a region with a null code throws here. A null
        // current region leaves every row unchecked.
        view.setChecked(regions.get(position).code.equals(currentRegion));
    }

    @Override
    public int getItemCount() {
        return regions.size();
    }
}
