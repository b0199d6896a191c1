/*
 * Supplies the StoreRepository for injection; construction only records the component, and the
 * lookup happens lazily when get is called.
 */
package com.mirotra.customer.core.common.application.di;

import com.mirotra.customer.core.store.network.StoreRepository;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class StoreNetworkFactory implements Provider<StoreRepository> {
  private final AppComponent module;

  public StoreNetworkFactory(AppComponent module) {
    this.module = module;
  }

  public static StoreNetworkFactory create(AppComponent module) {
    return new StoreNetworkFactory(module);
  }

  public static StoreRepository provideStoreNetwork(AppComponent module) {
    StoreRepository storeRepository = module.provideStoreRepository();
    // Throws a NullPointerException with this message if provideStoreRepository yields null, so
    // consumers never receive a null repository from this factory.
    Preconditions.checkNotNull(storeRepository, "Cannot return null from a non-@Nullable @Provides method");
    return storeRepository;
  }

  @Override
  public StoreRepository get() {
    return provideStoreNetwork(module);
  }
}
