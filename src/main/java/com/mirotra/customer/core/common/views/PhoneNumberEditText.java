package com.mirotra.customer.core.common.views;

import android.content.Context;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

/** A phone number field that formats the number as it is typed, the way its region writes numbers. */
public class PhoneNumberEditText extends TextInputEditText {
    private TextWatcher formatter;

    public PhoneNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** @param iso2 the region's ISO 3166 code, e.g. "GB" */
    public void setRegion(String iso2) {
        removeTextChangedListener(formatter);
        formatter = new PhoneNumberFormattingTextWatcher(iso2);
        addTextChangedListener(formatter);
    }
}
