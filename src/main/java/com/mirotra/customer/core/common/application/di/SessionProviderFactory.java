/*
 * Supplies the Session for injection by reading it from the component on each get call, so the
 * factory itself holds no session state.
 */
package com.mirotra.customer.core.common.application.di;

import app.feature.base.common.session.model.Session;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SessionProviderFactory implements Provider<Session> {
  private final AppComponent module;

  public SessionProviderFactory(AppComponent module) {
    this.module = module;
  }

  public static SessionProviderFactory create(AppComponent module) {
    return new SessionProviderFactory(module);
  }

  public static Session provideSession(AppComponent module) {
    Session session = module.provideSession();
    // Null is rejected here with a NullPointerException rather than being handed to the class that
    // asked for a session.
    Preconditions.checkNotNull(session, "Cannot return null from a non-@Nullable @Provides method");
    return session;
  }

  @Override
  public Session get() {
    return provideSession(module);
  }
}
