package com.mirotra.customer.core.location.activities;

import androidx.fragment.app.Fragment;

import app.customer.mobile.core.base.activity.BaseActivity;
import app.ui.fragments.YandexLocationPickerFragment;

/**
 * Hosts the location picker. Started with the extra "extra_default_location" (a SavedLocation's
 * JSON, may be absent); finishes with RESULT_OK and the chosen one in "extra_chosen_location".
 */
public class LocationPickerActivity extends BaseActivity {
    public static final String EXTRA_DEFAULT_LOCATION = "extra_default_location";

    @Override
    protected Fragment createFragment() {
        return YandexLocationPickerFragment.newInstance();
    }

    @Override
    protected String getScreenName() {
        return "LocationPickerActivity";
    }

    @Override
    public boolean showsBackButton() {
        return true;
    }
}
