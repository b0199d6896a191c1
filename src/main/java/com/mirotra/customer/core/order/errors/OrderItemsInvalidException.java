/*
 * An exception for items that cannot be ordered. It passes title and details string resource ids
 * to PosException and keeps the given item list reference in items.
 */
package com.mirotra.customer.core.order.errors;

import com.mirotra.customer.core.base.errors.PosException;
import com.yumasoft.ypos.mulholland.customer.R;

import java.util.List;

public class OrderItemsInvalidException extends PosException {

    public final List<String> items;

    public OrderItemsInvalidException(List<String> items) {
        super(R.string.items_unavailable_title, R.string.items_unavailable_details);
        this.items = items;
    }
}
