/*
 * Supplies the LocationViewModel for injection: get forwards to the static provideLocation, which
 * asks the component for the view model and rejects null with a NullPointerException.
 */
package com.mirotra.customer.core.common.application.di;

import app.feature.base.common.location.viewmodel.LocationViewModel;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LocationProviderFactory implements Provider<LocationViewModel> {
  private final AppComponent module;

  public LocationProviderFactory(AppComponent module) {
    this.module = module;
  }

  public static LocationProviderFactory create(AppComponent module) {
    return new LocationProviderFactory(module);
  }

  /**
   * The factory holds no state of its own, so every call returns whatever the component hands back
   * at that moment.
   */
  public static LocationViewModel provideLocation(AppComponent module) {
    LocationViewModel location = module.provideLocationViewModel();
    Preconditions.checkNotNull(location, "Cannot return null from a non-@Nullable @Provides method");
    return location;
  }

  @Override
  public LocationViewModel get() {
    return provideLocation(module);
  }
}
