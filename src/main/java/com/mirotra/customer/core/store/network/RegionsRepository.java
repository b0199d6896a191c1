package com.mirotra.customer.core.store.network;

import app.client.core.shared.main.utils.AppPreferences;
import app.network.ApiManager;

import com.mirotra.customer.core.common.network.NetworkCalls;
import com.mirotra.customer.core.store.network.models.RegionsResponse;

import java.util.Collections;
import java.util.Locale;

import rx.Observable;

/**
 * The regions from the server and the one selected there. The device keeps the selected one's
 * code too: it is the country phone numbers are read for.
 */
public class RegionsRepository {
    /**
     * What is stored here is what getCountryCode returns, so it must be a country's ISO code.
     */
    private static final String REGION_KEY = "region_code";

    public Observable<RegionsResponse> getRegions() {
        return NetworkCalls.toSingle(() -> ApiManager.getAppSettingsApi().getRegions()).map(response -> response.data).toObservable();
    }

    public Observable<String> selectRegion(String code) {
        // The code the server answers with is kept, not the one asked for.
        return NetworkCalls.toSingle(() -> ApiManager.getAppSettingsApi().selectRegion(Collections.singletonMap("code", code)))
                .map(response -> response.data)
                .doOnSuccess(selected -> AppPreferences.put(REGION_KEY, selected))
                .toObservable();
    }

    /**
     * True once any selection has succeeded on this device.
     */
    public boolean hasSelectedRegion() {
        return AppPreferences.get(REGION_KEY) != null;
    }

    /** The selected region's country (ISO 3166 code), else the device's. */
    public String getCountryCode() {
        String code = AppPreferences.get(REGION_KEY);
        return code != null ? code : Locale.getDefault().getCountry();
    }
}
