package com.mirotra.customer.core.common.application.config;

/** What the API client needs of a flavor's config: the server, by default its API base URL. */
public interface AppConfig {
    /** The setting that points the app at another server. */
    String BASE_URL_PROPERTY = "api.base.url";
    /** The setting ("true") that shows Yandex's maps in place of Google's. */
    String YANDEX_MAP_PROPERTY = "yandex.map.enabled";

    String getApiBaseUrl();

    default Server getServer() {
        // The system property, when set, wins over the flavor's URL. It is read anew on each
        // getBaseUrl call.
        return () -> System.getProperty(BASE_URL_PROPERTY, getApiBaseUrl());
    }

    /**
     * Built by getServer.
     */
    interface Server {
        String getBaseUrl();
    }
}
