/*
 * Error for a missing card. The title is always the missing-card string resource; the details are
 * either the default details resource or a resource id the caller passes.
 */
package com.mirotra.customer.core.payment.errors;

import com.mirotra.customer.core.base.errors.PosException;
import com.yumasoft.ypos.mulholland.customer.R;

public class CardNotFoundException extends PosException {
    public CardNotFoundException() {
        super(R.string.order_card_missing_title, R.string.order_card_missing_details);
    }

    /**
     * The messageResId is used only as the details text, so the title stays the same as in the
     * no-argument constructor.
     */
    public CardNotFoundException(int messageResId) {
        super(R.string.order_card_missing_title, messageResId);
    }
}
