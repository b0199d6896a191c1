/*
 * Error for when no default contact can be found to send a code to. It carries title and
 * description string resources.
 */
package com.mirotra.customer.core.profile.errors;

import com.mirotra.customer.core.base.errors.PosException;
import com.yumasoft.ypos.mulholland.customer.R;

public class ContactForCodeSendingNotFound extends PosException {
    public ContactForCodeSendingNotFound() {
        super(R.string.not_found_default_contact_title, R.string.not_found_default_contact_description);
    }
}
