package com.mirotra.customer.core.store.network;

import app.base.network.BaseResponse;
import app.client.core.shared.store.results.StoresResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface StoresApi {
    /** The stores within the bounds that have every option of the comma-separated list. */
    @GET("Stores/SearchStores")
    Call<BaseResponse<StoresResult>> searchStores(@Query("south") double south, @Query("west") double west,
                                                  @Query("north") double north, @Query("east") double east,
                                                  @Query("options") String options);
}
