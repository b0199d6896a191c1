/*
 * Flavor configuration that returns constant addresses through AppConfig and shares the app id,
 * image host and API host with the sibling flavors.
 */
package com.mirotra.customer.core.common.application.di.config.flavor;

public class RussiaConfig implements AppConfig {

    @Override
    public String getAppId() { return "tenant.pos.example"; }

    @Override
    public String getImageBaseUrl() { return "https://img-api.vendor-uk.example"; }

    @Override
    public String getPrivacyUrl() { return "http://shop-vendor-ru.example/privacy.html"; }

    @Override
    public String getApiBaseUrl() { return "https://customer-ten-api.vendor-uk.example/api"; }

    @Override
    public String getLicenseUrl() { return "http://shop-vendor-ru.example/terms-of-use-agreement.html"; }

    /**
     * The software licence, terms and payment-terms links are all null here, so only the privacy
     * and licence links are available for this flavor.
     */
    @Override
    public String getSoftwareLicenseUrl() { return null; }

    @Override
    public String getEmptyText() { return ""; }

    @Override
    public String getTermsUrl() { return null; }

    @Override
    public String getPaymentTermsUrl() { return null; }

}
