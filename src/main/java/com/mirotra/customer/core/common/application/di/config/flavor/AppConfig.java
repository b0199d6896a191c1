package com.mirotra.customer.core.common.application.di.config.flavor;

/**
 * The addresses and texts that differ between the app's flavors.
 */
public interface AppConfig extends com.mirotra.customer.core.common.application.config.AppConfig {

    String getAppId();

    String getImageBaseUrl();

    String getPrivacyUrl();

    /**
     * The URL that getServer falls back on when no base URL property is set.
     */
    String getApiBaseUrl();

    String getLicenseUrl();

    String getSoftwareLicenseUrl();

    String getEmptyText();

    String getTermsUrl();

    String getPaymentTermsUrl();
}
