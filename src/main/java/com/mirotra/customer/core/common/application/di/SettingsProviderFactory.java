/*
 * Supplies the Settings object for injection; both get and the static provideSettings read it from
 * the component and reject null.
 */
package com.mirotra.customer.core.common.application.di;

import com.mirotra.customer.core.common.application.di.config.settings.Settings;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SettingsProviderFactory implements Provider<Settings> {
  private final AppComponent module;

  public SettingsProviderFactory(AppComponent module) {
    this.module = module;
  }

  public static SettingsProviderFactory create(AppComponent module) {
    return new SettingsProviderFactory(module);
  }

  /**
   * Does not cache: each call returns whatever provideSettings yields at that time, which may or
   * may not be the same object.
   */
  public static Settings provideSettings(AppComponent module) {
    Settings settings = module.provideSettings();
    Preconditions.checkNotNull(settings, "Cannot return null from a non-@Nullable @Provides method");
    return settings;
  }

  @Override
  public Settings get() {
    return provideSettings(module);
  }
}
