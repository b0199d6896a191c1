/*
 * Adapts the component's provideNewsRepository call to the javax.inject Provider interface. The
 * static provideNewsNetwork does the work, so it can also be called without a factory instance.
 */
package com.mirotra.customer.core.common.application.di;

import com.mirotra.customer.core.news.network.NewsRepository;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class NewsNetworkFactory implements Provider<NewsRepository> {
  private final AppComponent module;

  public NewsNetworkFactory(AppComponent module) {
    this.module = module;
  }

  public static NewsNetworkFactory create(AppComponent module) {
    return new NewsNetworkFactory(module);
  }

  public static NewsRepository provideNewsNetwork(AppComponent module) {
    NewsRepository newsRepository = module.provideNewsRepository();
    // A null repository stops injection here instead of surfacing later as a failed call.
    Preconditions.checkNotNull(newsRepository, "Cannot return null from a non-@Nullable @Provides method");
    return newsRepository;
  }

  @Override
  public NewsRepository get() {
    return provideNewsNetwork(module);
  }
}
