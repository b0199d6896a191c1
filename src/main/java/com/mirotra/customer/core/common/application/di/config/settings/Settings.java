package com.mirotra.customer.core.common.application.di.config.settings;

public class Settings {
}
