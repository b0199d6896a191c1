/*
 * Supplies the Resource object for injection; get forwards to provideResource, which reads it from
 * the component and checks that it is not null.
 */
package com.mirotra.customer.core.common.application.di;

import app.feature.base.common.resources.provider.Resource;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ResourceProviderFactory implements Provider<Resource> {
  private final AppComponent module;

  public ResourceProviderFactory(AppComponent module) {
    this.module = module;
  }

  public static ResourceProviderFactory create(AppComponent module) {
    return new ResourceProviderFactory(module);
  }

  public static Resource provideResource(AppComponent module) {
    Resource resource = module.provideResource();
    // A null from provideResource ends here with a NullPointerException that carries this message.
    Preconditions.checkNotNull(resource, "Cannot return null from a non-@Nullable @Provides method");
    return resource;
  }

  @Override
  public Resource get() {
    return provideResource(module);
  }
}
