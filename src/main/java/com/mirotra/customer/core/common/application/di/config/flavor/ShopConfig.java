/*
 * Flavor configuration that returns constant addresses through AppConfig. The hosts match the
 * sibling flavors, and the privacy, licence and terms links point at its own pages.
 */
package com.mirotra.customer.core.common.application.di.config.flavor;

public class ShopConfig implements AppConfig {

    @Override
    public String getAppId() { return "tenant.pos.example"; }

    @Override
    public String getImageBaseUrl() { return "https://img-api.vendor-uk.example"; }

    @Override
    public String getPrivacyUrl() { return "https://shop-vendor.example/privacy.html"; }

    @Override
    public String getApiBaseUrl() { return "https://customer-ten-api.vendor-uk.example/api"; }

    @Override
    public String getLicenseUrl() { return "https://shop-vendor.example/terms-of-use-agreement.html"; }

    /**
     * This link and the payment-terms link are null, so callers must treat both as optional.
     */
    @Override
    public String getSoftwareLicenseUrl() { return null; }

    @Override
    public String getEmptyText() { return ""; }

    @Override
    public String getTermsUrl() { return "https://shop-vendor.example/terms-of-services-and-payments.html"; }

    @Override
    public String getPaymentTermsUrl() { return null; }

}
