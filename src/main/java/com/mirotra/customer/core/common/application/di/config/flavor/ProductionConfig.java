/*
 * Flavor configuration whose AppConfig getters return fixed addresses: the shared app id, image
 * host and API host, plus its own privacy, licence, terms and payment-terms pages.
 */
package com.mirotra.customer.core.common.application.di.config.flavor;

public class ProductionConfig implements AppConfig {

    @Override
    public String getAppId() { return "tenant.pos.example"; }

    @Override
    public String getImageBaseUrl() { return "https://img-api.vendor-uk.example"; }

    @Override
    public String getPrivacyUrl() { return "https://www.partner-au.example/content/privacy-and-security"; }

    @Override
    public String getApiBaseUrl() { return "https://customer-ten-api.vendor-uk.example/api"; }

    @Override
    public String getLicenseUrl() { return "https://www.partner-au.example/content/user-licence-agreement"; }

    /**
     * This is the only link left null in this flavor, so code that opens it has to check for null
     * first.
     */
    @Override
    public String getSoftwareLicenseUrl() { return null; }

    @Override
    public String getEmptyText() { return ""; }

    @Override
    public String getTermsUrl() { return "https://www.partner-au.example/content/general-terms";}

    @Override
    public String getPaymentTermsUrl() { return "https://www.partner-au.example/content/purchase-payment-delivery-terms"; }

}
