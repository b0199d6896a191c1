package app.store.browse;

import app.client.customer.core.browse.host.viewmodel.StoreListViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the viewModel field of a StoreListOnMapFragment from the given provider, asking the provider for
 * a fresh value each time members are injected.
 */
public final class MapFragmentInjector implements MembersInjector<StoreListOnMapFragment> {
    private final Provider<StoreListViewModel> provider;

    public MapFragmentInjector(Provider<StoreListViewModel> provider) {
        this.provider = provider;
    }

    public static MembersInjector<StoreListOnMapFragment> create(Provider<StoreListViewModel> provider) {
        return new MapFragmentInjector(provider);
    }

    /**
     * Writes the field directly, so viewModel must stay non-private and within this package.
     */
    public static void injectViewModel(StoreListOnMapFragment instance, StoreListViewModel storeListViewModel) {
        instance.viewModel = storeListViewModel;
    }

    public void injectMembers(StoreListOnMapFragment instance) {
        injectViewModel(instance, this.provider.get());
    }
}
