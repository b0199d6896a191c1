/*
 * Holds a fixed set of endpoint and document addresses for one build flavor and returns them as
 * constants through the AppConfig interface. The app id, image host and API host match the sibling
 * flavor classes, while the legal-document addresses differ.
 */
package com.mirotra.customer.core.common.application.di.config.flavor;

public class GlobalConfig implements AppConfig {

    @Override
    public String getAppId() { return "tenant.pos.example"; }

    @Override
    public String getImageBaseUrl() { return "https://img-api.vendor-uk.example"; }

    @Override
    public String getPrivacyUrl() { return "https://www.vendor-global.example/restaurant-pos/privacy/"; }

    @Override
    public String getApiBaseUrl() { return "https://customer-ten-api.vendor-uk.example/api"; }

    @Override
    public String getLicenseUrl() { return "https://www.shop-vendor.example/terms-of-use-agreement.html"; }

    /**
     * Returns null, so callers must handle a missing software licence link for this flavor.
     */
    @Override
    public String getSoftwareLicenseUrl() { return null; }

    @Override
    public String getEmptyText() { return ""; }

    @Override
    public String getTermsUrl() { return "https://www.vendor-global.example/restaurant-pos/terms-2/"; }

    @Override
    public String getPaymentTermsUrl() { return "https://www.vendor-global.example/restaurant-pos/purchase-payment-delivery-terms/"; }

}
