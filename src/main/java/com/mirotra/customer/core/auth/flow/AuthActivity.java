/*
 * Hosts the sign-in screens and picks the first one. An external token in the intent opens the
 * phone form, and the REGIONS section opens the regions list. Otherwise the app settings are
 * loaded first and then either the login form or, when no region is selected, the region picker is
 * shown. Fragments drive the activity through AuthNavigator and its AuthService. onSignedIn
 * returns to MainActivity with the same section extra this activity was started with.
 */
package com.mirotra.customer.core.auth.flow;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import app.client.core.shared.common.ui.BaseFragment;
import app.client.core.shared.main.utils.Logger;
import app.customer.mobile.core.base.activity.BaseActivity;
import app.model.NavDrawerSection;
import app.network.ApiManager;
import app.ui.fragments.RegionsListFragment;
import app.ui.fragments.RegionsPickerFragment;

import com.mirotra.customer.core.auth.flow.navigation.AuthNavigator;
import com.mirotra.customer.core.auth.flow.service.AuthService;
import com.mirotra.customer.core.auth.login.LoginFragment;
import com.mirotra.customer.core.auth.login.PhoneEnterFormFragment;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.network.NetworkCalls;
import com.mirotra.customer.core.common.network.NetworkErrors;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.yumasoft.ypos.mulholland.customer.R;

/**
 * The sign-in flow: on the first run the region picker, then the login form; the phone form when
 * started with an external sign-in's token ({@link #EXTRA_EXTERNAL_TOKEN}); the regions list when
 * MainActivity opens the REGIONS section. Signed in, it goes back to MainActivity's section.
 */
public class AuthActivity extends BaseActivity implements AuthNavigator, RegionsPickerFragment.RegionPickerListener {
    public static final String EXTRA_EXTERNAL_TOKEN = "external_token";
    private static final String TAG = "AuthActivity";

    /**
     * One AuthService per activity instance, built with this activity; fragments reach it through
     * getAuthService.
     */
    private final AuthService authService = new AuthService(this);

    @Override
    protected int getLayoutResId() {
        return R.layout.auth_a;
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    @Override
    protected Fragment createFragment() {
        String externalToken = getIntent().getStringExtra(EXTRA_EXTERNAL_TOKEN);
        // The external token takes priority over the section extra.
        if (externalToken != null) {
            return PhoneEnterFormFragment.newInstance(externalToken);
        }
        // A null result means no fragment up front, and onCreate then loads the settings before
        // choosing one.
        return getSection() == NavDrawerSection.REGIONS.navDrawerId ? RegionsListFragment.newInstance() : null;
    }

    /** Otherwise the first screen comes once the app's settings are loaded: the login form needs them. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment that is already present, whether created above or restored by the framework,
        // skips the settings load.
        if (getCurrentFragment() == null) {
            showProgress();
            NetworkCalls.toSingle(() -> ApiManager.getAppSettingsApi().getAppSettings()).subscribe(settings -> {
                Application.getInstance().setAppSettings(settings.data);
                showFirstScreen();
            }, error -> {
                Logger.logError(error);
                showFirstScreen();
            });
        }
    }

    private void showFirstScreen() {
        // The settings call can finish after the activity is destroyed, and then nothing is shown.
        if (!isDestroyed()) {
            boolean regionSelected = Application.getInstance().getRegionsRepository().hasSelectedRegion();
            replaceFragment(regionSelected ? LoginFragment.newInstance() : RegionsPickerFragment.newInstance(), false);
        }
    }

    private int getSection() {
        // Defaults to 0 when MainActivity's extra is absent, and that same value is passed back on
        // sign-in.
        return getIntent().getIntExtra(MainActivity.EXTRA_SHOW_PROFILE, 0);
    }

    public AuthService getAuthService() {
        return authService;
    }

    public void onSignedIn() {
        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward, removing the
        // activities above it, and hands it the section instead of stacking a new copy.
        startActivity(new Intent(this, MainActivity.class).putExtra(MainActivity.EXTRA_SHOW_PROFILE, getSection())
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }

    public void onError(Throwable error) {
        // Hiding the progress first re-enables the action button after a failed call.
        hideProgress();
        Fragment fragment = getCurrentFragment();
        // Only a BaseFragment can show the error, so with any other fragment the error is not
        // shown.
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).showError(NetworkErrors.describe(error, fragment));
        }
    }

    @Override
    public void onOpenRegionsList() {
        replaceFragment(RegionsListFragment.newInstance(), true);
    }

    @Override
    public void onRegionPicked() {
        replaceFragment(LoginFragment.newInstance(), false);
    }

    @Override
    public void showProgress() {
        findViewById(R.id.auth_progress).setVisibility(View.VISIBLE);
        // The action button stays disabled while progress shows and is re-enabled only by
        // hideProgress.
        findViewById(R.id.auth_action_button).setEnabled(false);
    }

    @Override
    public void hideProgress() {
        findViewById(R.id.auth_progress).setVisibility(View.GONE);
        findViewById(R.id.auth_action_button).setEnabled(true);
    }

    @Override
    public void setActionButton(String text, View.OnClickListener listener) {
        Button button = findViewById(R.id.auth_action_button);
        button.setText(text);
        button.setOnClickListener(listener);
    }

    @Override
    public void setActionButtonVisible(boolean visible) {
        findViewById(R.id.auth_action_button).setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
