package com.mirotra.customer.core.common.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/** The address field of the map screens: a text field the screens fill and clear. */
public class ClearableAutoCompleteTextView extends AppCompatAutoCompleteTextView {
    public ClearableAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
