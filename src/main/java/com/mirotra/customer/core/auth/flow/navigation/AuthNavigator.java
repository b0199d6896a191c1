package com.mirotra.customer.core.auth.flow.navigation;

import android.view.View;

/** What the auth flow's screens ask of their host: the progress indicator and the one action button. */
public interface AuthNavigator {
    /**
     * Shown while a screen waits on a call; hideProgress takes it away.
     */
    void showProgress();

    void hideProgress();

    /**
     * Sets the button's text and what a tap does.
     */
    void setActionButton(String text, View.OnClickListener listener);

    void setActionButtonVisible(boolean visible);
}
