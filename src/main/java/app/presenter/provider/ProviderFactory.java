/*
 * Supplies OrderView instances to injection code: get delegates to the static provideChecked,
 * which asks the ProviderSelector for a new loader and rejects a null result.
 */
package app.presenter.provider;

import app.order.presenter.OrderView;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProviderFactory implements Provider<OrderView> {

    private final ProviderSelector selector;

    public ProviderFactory(ProviderSelector selector) {
        this.selector = selector;
    }

    public static ProviderFactory create(ProviderSelector loader) {
        return new ProviderFactory(loader);
    }

    public static OrderView provideChecked(ProviderSelector selector) {
         OrderView order= selector.createLoader();
        // A null from createLoader throws NullPointerException here rather than reaching injected
        // code.
        Preconditions.checkNotNull(order, "Cannot return null from a non-@Nullable @Provides method");
        return order;
    }


    @Override
    public OrderView get() {
        return provideChecked(selector);
    }
}
