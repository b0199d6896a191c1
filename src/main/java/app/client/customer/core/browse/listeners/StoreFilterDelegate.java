/*
 * Pairs the options "delivery" and "takeaway" with their label strings by index, giving
 * FilterAdapter two check-box rows before its button.
 */
package app.client.customer.core.browse.listeners;

import app.client.customer.core.browse.adapters.FilterAdapter;

import com.yumasoft.ypos.mulholland.customer.R;

/** The store filter's options. */
public class StoreFilterDelegate extends FilterAdapter.Delegate {
    public StoreFilterDelegate() {
        super(new String[] {"delivery", "takeaway"}, new int[] {R.string.filter_delivery, R.string.filter_takeaway});
    }
}
