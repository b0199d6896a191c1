/*
 * A Dagger members injector that fills OrderFragment's viewModel field. create wraps a Provider of
 * OrderViewModel. Each injectMembers call asks that provider for a view model and assigns it
 * through the static injectViewModel, which can also be called directly with a ready instance.
 */
package app.order.presenter;

import app.order.fragments.OrderFragment;
import app.orderreview.viewmodel.OrderViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PresenterMembersInjector implements MembersInjector<OrderFragment> {
    private final Provider<OrderViewModel> provider;

    public PresenterMembersInjector(Provider<OrderViewModel> provider) {
        this.provider = provider;
    }

    public static MembersInjector<OrderFragment> create(Provider<OrderViewModel> provider) {
        return new PresenterMembersInjector(provider);
    }

    public static void injectViewModel(OrderFragment instance, OrderViewModel viewModel) {
        instance.viewModel = viewModel;
    }

    public void injectMembers(OrderFragment instance) {
        injectViewModel(instance, this.provider.get());
    }
}
