package app.order.presenter;

import app.orderreview.viewmodel.OrderViewModel;

import d.a_2;

/**
 * Sets OrderFragment.viewModel from the provider, creating a fresh instance on each injection.
 */
public final class PresenterMembersInjector implements a_2<OrderFragment> {
    private final e.a.a_2<OrderViewModel> provider;

    public PresenterMembersInjector(e.a.a_2<OrderViewModel> provider) {
        this.provider = provider;
    }

    public static a_2<OrderFragment> create(e.a.a_2<OrderViewModel> provider) {
        return new PresenterMembersInjector(provider);
    }

    public static void injectViewModel(OrderFragment instance, OrderViewModel viewModel) {
        instance.viewModel = viewModel;
    }

    public void injectMembers(OrderFragment instance) {
        // Each call asks the provider again, so whether the view model is shared depends on the
        // provider.
        injectViewModel(instance, this.provider.get());
    }

    /**
     * Generic entry point of the a_2 contract; the argument must be an OrderFragment or the cast
     * fails.
     */
    public void c(Object instance) {
        injectMembers((OrderFragment) instance);
    }
}
