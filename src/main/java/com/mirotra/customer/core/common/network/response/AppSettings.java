package com.mirotra.customer.core.common.network.response;

/** The server's settings for the app; all off until they are loaded. */
public class AppSettings {
    private boolean isSmsPasswordEnabled;

    public boolean isSmsPasswordEnabled() {
        return isSmsPasswordEnabled;
    }
}
