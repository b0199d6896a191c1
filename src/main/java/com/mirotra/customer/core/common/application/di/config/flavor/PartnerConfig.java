/*
 * Flavor configuration that returns constant addresses through AppConfig. Only the privacy and
 * terms links are its own; the hosts are shared with the sibling flavors.
 */
package com.mirotra.customer.core.common.application.di.config.flavor;

public class PartnerConfig implements AppConfig {

    @Override
    public String getAppId() { return "tenant.pos.example"; }

    @Override
    public String getImageBaseUrl() { return "https://img-api.vendor-uk.example"; }

    @Override
    public String getPrivacyUrl() { return "http://partner-two.example/#/privacy"; }

    @Override
    public String getApiBaseUrl() { return "https://customer-ten-api.vendor-uk.example/api"; }

    /**
     * This flavor returns null for the licence, software licence and payment-terms links, so any
     * screen that uses them must cope with their absence.
     */
    @Override
    public String getLicenseUrl() { return null; }

    @Override
    public String getSoftwareLicenseUrl() { return null; }

    @Override
    public String getEmptyText() { return ""; }

    @Override
    public String getTermsUrl() { return "http://partner-two.example/#/terms"; }

    @Override
    public String getPaymentTermsUrl() { return null; }

}
