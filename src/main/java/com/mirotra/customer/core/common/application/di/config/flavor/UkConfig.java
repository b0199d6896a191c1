/*
 * Flavor configuration that returns constant addresses through AppConfig. It supplies its own
 * privacy and terms pages and shares the app id and hosts with the sibling flavors.
 */
package com.mirotra.customer.core.common.application.di.config.flavor;

public class UkConfig implements AppConfig {

    @Override
    public String getAppId() { return "tenant.pos.example"; }

    @Override
    public String getImageBaseUrl() { return "https://img-api.vendor-uk.example"; }

    @Override
    public String getPrivacyUrl() { return "https://www.vendor-uk.example/privacy-policy.html"; }

    @Override
    public String getApiBaseUrl() { return "https://customer-ten-api.vendor-uk.example/api"; }

    /**
     * The licence, software licence and payment-terms links all return null in this flavor, so
     * they must be treated as absent.
     */
    @Override
    public String getLicenseUrl() { return null; }

    @Override
    public String getSoftwareLicenseUrl() { return null; }

    @Override
    public String getEmptyText() { return ""; }

    @Override
    public String getTermsUrl() { return "https://www.vendor-uk.example/terms-of-use-agreement.html"; }

    @Override
    public String getPaymentTermsUrl() { return null; }

}
