package com.mirotra.customer.core.common.application.di.config.settings;

import com.mirotra.customer.core.common.application.config.AppConfig;

/** The app's settings on this device. */
public class Settings {
    /**
     * True only when the property equals "true", ignoring case. It is read once, when the settings
     * are made.
     */
    private boolean yandexMapEnabled = Boolean.getBoolean(AppConfig.YANDEX_MAP_PROPERTY);

    /** Maps are Yandex's when set, else Google's. */
    public boolean isYandexMapEnabled() {
        return yandexMapEnabled;
    }

    public void setYandexMapEnabled(boolean yandexMapEnabled) {
        this.yandexMapEnabled = yandexMapEnabled;
    }
}
