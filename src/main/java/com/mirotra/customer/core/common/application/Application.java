package com.mirotra.customer.core.common.application;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import app.customer.client.core.BuildConfig;
import app.network.ApiManager;

import com.mirotra.customer.core.common.application.di.AppComponent;
import com.mirotra.customer.core.common.application.di.config.flavor.AppConfig;
import com.mirotra.customer.core.common.application.di.config.flavor.GlobalConfig;
import com.mirotra.customer.core.common.application.di.config.flavor.IndiaConfig;
import com.mirotra.customer.core.common.application.di.config.flavor.PartnerConfig;
import com.mirotra.customer.core.common.application.di.config.flavor.ProductionConfig;
import com.mirotra.customer.core.common.application.di.config.flavor.RussiaConfig;
import com.mirotra.customer.core.common.application.di.config.flavor.ShopConfig;
import com.mirotra.customer.core.common.application.di.config.flavor.UkConfig;
import com.yumasoft.ypos.mulholland.customer.R;

public class Application extends android.app.Application {

    public static Handler mainThreadHandler;
    public static Handler workerThreadHandler;
    private static Application instance;
    private static AppComponent component;
    private AppConfig appConfig;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mainThreadHandler = new Handler(Looper.getMainLooper());
        HandlerThread workerThread = new HandlerThread("worker");
        workerThread.start();
        workerThreadHandler = new Handler(workerThread.getLooper());
        appConfig = createFlavorConfig(BuildConfig.FLAVOR);
        component = new AppComponent();
        ApiManager.initApis(appConfig);
    }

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

    public static Application getInstance() {
        return instance;
    }

    public static AppComponent getComponent() {
        return component;
    }

    public static AppComponent component() {
        return component;
    }

    public Context getAppContext() {
        return getApplicationContext();
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    public int getNotificationIcon() {
        return R.drawable.ic_notification;
    }
}
