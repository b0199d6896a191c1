/*
 * Hosts AddInfoFragment. finishWithSuccess closes the screen and reports RESULT_OK to the caller,
 * with no result data.
 */
package com.mirotra.customer.core.profile.activities;

import androidx.fragment.app.Fragment;

import app.customer.mobile.core.base.activity.BaseActivity;
import app.customer.mobile.core.profile.fragment.AddInfoFragment;

public class AddInfoActivity extends BaseActivity {
    private static final String TAG = "AddInfoActivity";

    @Override
    protected String getScreenName() {
        return TAG;
    }

    @Override
    protected Fragment createFragment() {
        return AddInfoFragment.newInstance();
    }

    /**
     * The result carries no Intent data, so the caller can only check the result code.
     */
    public void finishWithSuccess() {
        setResult(RESULT_OK);
        finish();
    }
}
