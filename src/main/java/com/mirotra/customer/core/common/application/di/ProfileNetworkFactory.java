/*
 * Exposes the component's ProfileRepository as a Provider. get delegates to the static
 * provideProfileNetwork, which does both the lookup and the null check, so the two paths behave
 * alike.
 */
package com.mirotra.customer.core.common.application.di;

import com.mirotra.customer.core.profile.network.ProfileRepository;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProfileNetworkFactory implements Provider<ProfileRepository> {
  /**
   * This is the only state; it is set once and never reassigned, so every lookup goes through the
   * same component.
   */
  private final AppComponent module;

  public ProfileNetworkFactory(AppComponent module) {
    this.module = module;
  }

  public static ProfileNetworkFactory create(AppComponent module) {
    return new ProfileNetworkFactory(module);
  }

  public static ProfileRepository provideProfileNetwork(AppComponent module) {
    ProfileRepository profileRepository = module.provideProfileRepository();
    Preconditions.checkNotNull(profileRepository, "Cannot return null from a non-@Nullable @Provides method");
    return profileRepository;
  }

  @Override
  public ProfileRepository get() {
    return provideProfileNetwork(module);
  }
}
