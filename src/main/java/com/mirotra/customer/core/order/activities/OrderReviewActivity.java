/*
 * A screen hosting an OrderReviewFragment with a back button; finishWithSuccess closes it with
 * RESULT_OK.
 */
package com.mirotra.customer.core.order.activities;

import androidx.fragment.app.Fragment;

import app.customer.mobile.core.base.activity.BaseActivity;
import app.order.fragments.OrderReviewFragment;

public class OrderReviewActivity extends BaseActivity {

    private static final String TAG = "OrderReviewActivity";

    @Override
    protected Fragment createFragment() {
        return OrderReviewFragment.newInstance();
    }

    @Override
    public boolean showsBackButton() {
        return true;
    }

    public void finishWithSuccess() {
        // The result is set before finish so that the launching screen receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }
}
