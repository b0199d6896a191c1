/*
 * A screen without a toolbar that hosts an OrderFragment built from the "order_id", "store_id" and
 * "orderViewType" intent extras. Acting as an OrderHostProvider, it answers requests for the
 * OrderView by asking its current fragment.
 */
package com.mirotra.customer.core.order.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.customer.mobile.core.base.activity.BaseActivity;
import app.order.host.OrderHostProvider;
import app.order.fragments.OrderFragment;
import app.order.presenter.OrderView;

import com.yumasoft.ypos.mulholland.customer.R;

public class OrderActivity extends BaseActivity implements OrderHostProvider {

    private static final String TAG = "OrderActivity";

    @Override
    protected Fragment createFragment() {
        Bundle extras = getIntent().getExtras();
        String orderId = null;
        String storeId = null;
        // Stays 1 both when the intent has no extras and when the extras lack "orderViewType";
        // with no extras, both ids stay null.
        int viewType = 1;
        if (extras != null) {
            orderId = extras.getString("order_id");
            storeId = extras.getString("store_id");
            viewType = extras.getInt("orderViewType", 1);
        }
        return OrderFragment.newInstance(orderId, storeId, viewType);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.main_a_without_toolbar;
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    @Override
    public OrderView getOrderView() {
        // The current fragment must implement OrderHostProvider, otherwise this cast throws
        // ClassCastException.
        return ((OrderHostProvider) getCurrentFragment()).getOrderView();
    }
}
