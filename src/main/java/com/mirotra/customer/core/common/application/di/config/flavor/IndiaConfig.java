/*
 * Flavor configuration that returns constant addresses through AppConfig. It shares the app id,
 * image host and API host with the sibling flavors but points the privacy, terms and payment-terms
 * links at its own site.
 */
package com.mirotra.customer.core.common.application.di.config.flavor;

public class IndiaConfig implements AppConfig {

    @Override
    public String getAppId() { return "tenant.pos.example"; }

    @Override
    public String getImageBaseUrl() { return "https://img-api.vendor-uk.example"; }

    @Override
    public String getPrivacyUrl() { return "https://vendor-in.example/privacy.html"; }

    @Override
    public String getApiBaseUrl() { return "https://customer-ten-api.vendor-uk.example/api"; }

    @Override
    public String getLicenseUrl() { return "http://www.shop-vendor.example/terms-of-use-agreement.html"; }

    /**
     * Unlike the sibling flavors, this one returns a non-null address from every getter, including
     * this software licence link.
     */
    @Override
    public String getSoftwareLicenseUrl() { return "https://www.vendor-in.example/software-license-agreement.html"; }

    @Override
    public String getEmptyText() { return ""; }

    @Override
    public String getTermsUrl() { return "https://www.vendor-in.example/general-terms.html"; }

    @Override
    public String getPaymentTermsUrl() { return "https://www.vendor-in.example/terms-of-services-and-payments.html"; }

}
