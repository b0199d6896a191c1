/*
 * Sets up the process-wide state when the app starts: a handler for the main thread, a handler on
 * a started worker thread, the flavor's config chosen from the build flavor, the single
 * AppComponent, the API clients and the saved sign-in token. The static getters hand out the
 * instance and the component, and most instance getters forward to the component. Nothing here can
 * be used before onCreate has run. App settings are held on the instance; they start as an empty
 * AppSettings until setAppSettings replaces them.
 */
package com.mirotra.customer.core.common.application;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import app.client.core.shared.main.utils.AppPreferences;
import app.client.core.shared.store.repository.ScanRepository;
import app.customer.client.core.BuildConfig;
import app.feature.base.common.location.viewmodel.LocationViewModel;
import app.feature.base.common.storage.local.DataStore;
import app.network.ApiManager;

import com.mirotra.customer.core.auth.AuthSession;
import com.mirotra.customer.core.auth.flow.service.AuthService;
import com.mirotra.customer.core.auth.network.AccountService;
import com.mirotra.customer.core.common.application.di.AppComponent;
import com.mirotra.customer.core.common.application.di.config.flavor.AppConfig;
import com.mirotra.customer.core.common.application.di.config.flavor.GlobalConfig;
import com.mirotra.customer.core.common.application.di.config.flavor.IndiaConfig;
import com.mirotra.customer.core.common.application.di.config.flavor.PartnerConfig;
import com.mirotra.customer.core.common.application.di.config.flavor.ProductionConfig;
import com.mirotra.customer.core.common.application.di.config.flavor.RussiaConfig;
import com.mirotra.customer.core.common.application.di.config.flavor.ShopConfig;
import com.mirotra.customer.core.common.application.di.config.flavor.UkConfig;
import com.mirotra.customer.core.common.application.di.config.settings.Settings;
import com.mirotra.customer.core.common.network.response.AppSettings;
import com.mirotra.customer.core.store.network.RegionsRepository;
import com.mirotra.customer.core.store.network.StoreRepository;
import com.yumasoft.ypos.mulholland.customer.R;

public class Application extends android.app.Application {

    public static Handler mainThreadHandler;
    public static Handler workerThreadHandler;
    private static Application instance;
    private static AppComponent component;
    private AppConfig appConfig;
    private AppSettings appSettings = new AppSettings();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Posting through this handler runs work on the UI thread from any thread.
        mainThreadHandler = new Handler(Looper.getMainLooper());
        // The thread must be started before getLooper is called, because getLooper gives null for
        // a thread that has not started.
        HandlerThread workerThread = new HandlerThread("worker");
        workerThread.start();
        workerThreadHandler = new Handler(workerThread.getLooper());
        // The config is made before ApiManager.initApis, which takes it, and before the component,
        // so later lookups find both ready.
        appConfig = createFlavorConfig(BuildConfig.FLAVOR);
        component = new AppComponent();
        ApiManager.initApis(appConfig);
        // Restores the token that AuthService saved at the last sign-in, so AuthInterceptor can
        // add it to the first request after a restart.
        AuthSession.setAuthToken(AppPreferences.get(AuthService.TOKEN_KEY));
    }

    /**
     * Matches the build flavor's name exactly. Any other name, such as "global" or a differently
     * cased "India", gets GlobalConfig.
     */
    static AppConfig createFlavorConfig(String flavor) {
        switch (flavor) {
            case "india": return new IndiaConfig();
            case "partner": return new PartnerConfig();
            case "production": return new ProductionConfig();
            case "russia": return new RussiaConfig();
            case "shop": return new ShopConfig();
            case "uk": return new UkConfig();
            default: return new GlobalConfig();
        }
    }

    /**
     * Null until onCreate has run.
     */
    public static Application getInstance() {
        return instance;
    }

    public static AppComponent getComponent() {
        return component;
    }

    /**
     * Returns the same component as getComponent.
     */
    public static AppComponent component() {
        return component;
    }

    public Context getAppContext() {
        return getApplicationContext();
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    public RegionsRepository getRegionsRepository() {
        return component.provideRegionsRepository();
    }

    /**
     * Returns the same shared repository as getRegionsRepository.
     */
    public RegionsRepository getRegionProvider() {
        return component.provideRegionsRepository();
    }

    public AppSettings getAppSettings() {
        return appSettings;
    }

    public void setAppSettings(AppSettings appSettings) {
        this.appSettings = appSettings;
    }

    /**
     * Returns the component's AccountService, which makes the sign-in and SMS-password calls.
     */
    public AccountService getApiService() {
        return component.provideAccountService();
    }

    public LocationViewModel getPermissions() {
        return component.provideLocationViewModel();
    }

    /**
     * Returns the same LocationViewModel as getPermissions.
     */
    public LocationViewModel getLocationProvider() {
        return component.provideLocationViewModel();
    }

    public Settings getSettings() {
        return component.provideSettings();
    }

    public DataStore getDataStore() {
        return component.provideDataStore();
    }

    public StoreRepository getStoresRepository() {
        return component.provideStoreRepository();
    }

    public ScanRepository getScanRepository() {
        return component.provideScanRepository();
    }

    public int getNotificationIcon() {
        return R.drawable.ic_notification;
    }
}
