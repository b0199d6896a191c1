/*
 * Declares three Retrofit calls on the global endpoints: fetch the app settings, fetch the list of
 * regions, and post the region chosen. Each answer comes wrapped in a BaseResponse, and the
 * selection answers with a string.
 */
package com.mirotra.customer.core.common.network;

import app.base.network.BaseResponse;

import com.mirotra.customer.core.common.network.response.AppSettings;
import com.mirotra.customer.core.store.network.models.RegionsResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface CustomerAppSettingsApi {
    @GET("global/GetAppSettings")
    Call<BaseResponse<AppSettings>> getAppSettings();

    @GET("global/GetRegions")
    Call<BaseResponse<RegionsResponse>> getRegions();

    /** The body is {"code": regionCode}. */
    @POST("global/SelectRegion")
    Call<BaseResponse<String>> selectRegion(@Body Map<String, String> body);
}
