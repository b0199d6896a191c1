/*
 * Profile-editing screen with a back button. It passes the "profile" string extra to
 * EditProfileFragment and sets up the toolbar after the base creation.
 */
package com.mirotra.customer.core.profile.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.customer.mobile.core.base.activity.BaseActivity;
import app.customer.mobile.core.profile.fragment.EditProfileFragment;

public class EditProfileActivity extends BaseActivity {

    private static final String TAG = "EditProfileActivity";

    @Override
    protected String getScreenName() {
        return TAG;
    }

    @Override
    public boolean showsBackButton() {
        return true;
    }

    @Override
    protected Fragment createFragment() {
        Bundle extras = getIntent().getExtras();
        // If the intent has no extras, the fragment gets null instead of a profile string.
        return EditProfileFragment.newInstance(extras != null ? extras.getString("profile") : null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the base activity has finished its own setup before the
        // toolbar is configured.
        setupToolbar();
    }

}
