/*
 * An exception for a missing order that gives PosException its title and details string resource
 * ids.
 */
package com.mirotra.customer.core.order.errors;

import com.mirotra.customer.core.base.errors.PosException;
import com.yumasoft.ypos.mulholland.customer.R;

public class OrderNotFoundException extends PosException {

    public OrderNotFoundException() {
        super(R.string.order_not_found_title, R.string.order_not_found_details);
    }
}
