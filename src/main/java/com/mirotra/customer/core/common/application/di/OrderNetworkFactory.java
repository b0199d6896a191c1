/*
 * Supplies the OrderService for injection. The constructor and create only keep the component, and
 * each get call forwards to provideOrderNetwork, which fetches the service from it.
 */
package com.mirotra.customer.core.common.application.di;

import com.mirotra.customer.core.order.network.OrderService;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class OrderNetworkFactory implements Provider<OrderService> {
  private final AppComponent module;

  public OrderNetworkFactory(AppComponent module) {
    this.module = module;
  }

  public static OrderNetworkFactory create(AppComponent module) {
    return new OrderNetworkFactory(module);
  }

  public static OrderService provideOrderNetwork(AppComponent module) {
    OrderService orderService = module.provideOrderService();
    // Throws NullPointerException with this message when the component returns null, rather than
    // passing null on to the consumer.
    Preconditions.checkNotNull(orderService, "Cannot return null from a non-@Nullable @Provides method");
    return orderService;
  }

  @Override
  public OrderService get() {
    return provideOrderNetwork(module);
  }
}
