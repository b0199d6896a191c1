/*
 * Supplies the DataStore for injection by delegating to the component's provideDataStore method,
 * and fails fast with a NullPointerException if that method returns null.
 */
package com.mirotra.customer.core.common.application.di;

import app.feature.base.common.storage.local.DataStore;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DataStoreProviderFactory implements Provider<DataStore> {
  private final AppComponent module;

  public DataStoreProviderFactory(AppComponent module) {
    this.module = module;
  }

  public static DataStoreProviderFactory create(AppComponent module) {
    return new DataStoreProviderFactory(module);
  }

  /**
   * Both get and direct callers use this method, and it asks the component again on each call, so
   * nothing is cached here.
   */
  public static DataStore provideDataStore(AppComponent module) {
    DataStore provideDataStore = module.provideDataStore();
    Preconditions.checkNotNull(provideDataStore, "Cannot return null from a non-@Nullable @Provides method");
    return provideDataStore;
  }

  @Override
  public DataStore get() {
    return provideDataStore(module);
  }
}
