/*
 * Builds every service eagerly, as final fields, when the component is made, and each provide or
 * alias method returns that same object, so all callers share its state. Several methods are
 * aliases for one field: orderService and provideOrderService; getStoreManager, getStoreService
 * and provideStoreRepository. Field order matters where one service is built from others.
 */
package com.mirotra.customer.core.common.application.di;

import app.client.core.shared.store.repository.ScanRepository;
import app.feature.base.common.location.viewmodel.LocationViewModel;
import app.feature.base.common.resources.provider.Resource;
import app.feature.base.common.session.model.Session;
import app.feature.base.common.storage.local.DataStore;
import app.order.model.OrderMapper;

import com.mirotra.customer.core.auth.network.AccountService;
import com.mirotra.customer.core.common.misc.SavedLocation;
import com.mirotra.customer.core.common.application.di.config.settings.Settings;
import com.mirotra.customer.core.news.network.NewsRepository;
import com.mirotra.customer.core.news.network.NewsRepositoryImpl;
import com.mirotra.customer.core.order.network.OrderRepository;
import com.mirotra.customer.core.order.network.OrderService;
import com.mirotra.customer.core.order.network.OrderServiceImpl;
import com.mirotra.customer.core.profile.network.ProfileRepository;
import com.mirotra.customer.core.profile.network.ProfileRepositoryImpl;
import com.mirotra.customer.core.promo.network.PromoRepository;
import com.mirotra.customer.core.store.network.RegionsRepository;
import com.mirotra.customer.core.store.network.StoreRepository;

/** The app's one component: it makes each service once and hands it out. */
public class AppComponent {
    private final DataStore dataStore = new DataStore();
    private final LocationViewModel locationViewModel = new LocationViewModel();
    private final NewsRepository newsRepository = new NewsRepositoryImpl();
    private final OrderService orderService = new OrderServiceImpl();
    private final ProfileRepository profileRepository = new ProfileRepositoryImpl();
    /**
     * Field initializers run in declaration order, so orderService and profileRepository must stay
     * above this line; moved below it, they would still be null when passed in.
     */
    private final OrderRepository orderRepository = new OrderRepository(orderService, profileRepository);
    private final OrderMapper orderMapper = new OrderMapper();
    /**
     * An empty anonymous subclass, so the instance has only what the type itself defines; the same
     * holds for storeRepository below.
     */
    private final PromoRepository promoRepository = new PromoRepository() { };
    private final Resource resource = new Resource();
    private final Session session = new Session();
    private final Settings settings = new Settings();
    private final StoreRepository storeRepository = new StoreRepository() { };
    private final RegionsRepository regionsRepository = new RegionsRepository();
    private final AccountService accountService = new AccountService();
    private final ScanRepository scanRepository = new ScanRepository();

    public DataStore provideDataStore() {
        return dataStore;
    }

    public LocationViewModel provideLocationViewModel() {
        return locationViewModel;
    }

    public NewsRepository provideNewsRepository() {
        return newsRepository;
    }

    public OrderService provideOrderService() {
        return orderService;
    }

    /**
     * Returns the same OrderService as provideOrderService.
     */
    public OrderService orderService() {
        return orderService;
    }

    public OrderRepository orderRepository() {
        return orderRepository;
    }

    public OrderMapper orderMapper() {
        return orderMapper;
    }

    public ProfileRepository provideProfileRepository() {
        return profileRepository;
    }

    public PromoRepository providePromoRepository() {
        return promoRepository;
    }

    public Resource provideResource() {
        return resource;
    }

    public Session provideSession() {
        return session;
    }

    public Settings provideSettings() {
        return settings;
    }

    public StoreRepository provideStoreRepository() {
        return storeRepository;
    }

    public RegionsRepository provideRegionsRepository() {
        return regionsRepository;
    }

    public AccountService provideAccountService() {
        return accountService;
    }

    public ScanRepository provideScanRepository() {
        return scanRepository;
    }

    /** The store the user orders from is the stores repository's to tell. */
    public StoreRepository getStoreManager() {
        return storeRepository;
    }

    /**
     * Returns the same repository as provideStoreRepository and getStoreManager.
     */
    public StoreRepository getStoreService() {
        return storeRepository;
    }

    /** The location the user chose last, or null. */
    public SavedLocation getSavedLocation() {
        // Asks the data store on each call; nothing is cached in the component.
        return dataStore.getSavedLocation();
    }
}
