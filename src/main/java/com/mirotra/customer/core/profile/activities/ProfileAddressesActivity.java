/*
 * Hosts ProfileAddressesFragment in a screen with a back button. The toolbar is set up after the
 * base activity's onCreate.
 */
package com.mirotra.customer.core.profile.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.customer.mobile.core.base.activity.BaseActivity;
import app.customer.mobile.core.profile.fragment.ProfileAddressesFragment;

public class ProfileAddressesActivity extends BaseActivity {

    private static final String TAG = "ProfileAddressesActivity";

    @Override
    protected String getScreenName() {
        return TAG;
    }

    @Override
    public boolean showsBackButton() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate so the base setup runs first.
        setupToolbar();
    }

    @Override
    protected Fragment createFragment() {
        return ProfileAddressesFragment.newInstance();
    }
    
}
