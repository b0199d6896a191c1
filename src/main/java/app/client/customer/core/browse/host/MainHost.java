package app.client.customer.core.browse.host;

import app.client.customer.core.browse.host.viewmodel.StoreListViewModel;

/** The activity hosting the stores map: it holds the map's view model. */
public interface MainHost {
    StoreListViewModel getStoreListViewModel();
}
