/*
 * Supplies the PromoRepository for injection by asking the component on every get call and
 * refusing a null result.
 */
package com.mirotra.customer.core.common.application.di;

import com.mirotra.customer.core.promo.network.PromoRepository;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PromoNetworkFactory implements Provider<PromoRepository> {
  private final AppComponent module;

  public PromoNetworkFactory(AppComponent module) {
    this.module = module;
  }

  public static PromoNetworkFactory create(AppComponent module) {
    return new PromoNetworkFactory(module);
  }

  /**
   * Callable without a factory instance. The lookup runs fresh on each call, so whether the same
   * repository comes back depends on what providePromoRepository returns.
   */
  public static PromoRepository providePromoNetwork(AppComponent module) {
    PromoRepository promoRepository = module.providePromoRepository();
    Preconditions.checkNotNull(promoRepository, "Cannot return null from a non-@Nullable @Provides method");
    return promoRepository;
  }

  @Override
  public PromoRepository get() {
    return providePromoNetwork(module);
  }
}
