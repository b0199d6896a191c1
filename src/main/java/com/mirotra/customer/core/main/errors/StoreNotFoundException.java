/*
 * An exception for a missing local store that passes PosException two string resource ids: a
 * message and its details.
 */
package com.mirotra.customer.core.main.errors;

import com.mirotra.customer.core.base.errors.PosException;
import com.yumasoft.ypos.mulholland.customer.R;

public class StoreNotFoundException extends PosException {

    public StoreNotFoundException() {
        super(R.string.local_store_not_found_message, R.string.local_store_not_found_details);
    }
}
