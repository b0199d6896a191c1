/*
 * Gives FilterAdapter a single check-box row, "promo" with its label string, followed by the apply
 * button.
 */
package app.client.customer.core.promo.filter;

import app.client.customer.core.browse.adapters.FilterAdapter;

import com.yumasoft.ypos.mulholland.customer.R;

/** The promo filter's options. */
public class PromoFilterDelegate extends FilterAdapter.Delegate {
    public PromoFilterDelegate() {
        super(new String[] {"promo"}, new int[] {R.string.filter_promo});
    }
}
