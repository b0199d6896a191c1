/*
 * Retrofit interface for the store endpoints: a search within map bounds, a lookup by alias, a
 * paged query search and a store's delivery zones. Each method only builds a Call, which the
 * caller runs; StoreRepository runs getStoreByAlias and getDeliveryZones through
 * NetworkCalls.toSingle. The relative paths resolve against the base URL of the Retrofit instance
 * that creates the interface.
 */
package com.mirotra.customer.core.store.network;

import app.base.network.BaseResponse;
import app.client.core.shared.store.query.StoreQuery;
import app.client.core.shared.store.results.StoresResult;

import com.mirotra.customer.core.common.network.response.ValueResponse;
import com.mirotra.customer.core.store.network.model.DeliveryZonesRequest;
import com.mirotra.customer.core.store.network.model.DeliveryZonesResponse;
import com.mirotra.customer.core.store.network.model.Store;
import com.mirotra.customer.core.store.network.model.StoreItem;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface StoresApi {
    /**
     * The stores within the bounds that have every option of the comma-separated list; with a tenant
     * alias, only that tenant's.
     */
    @GET("Stores/SearchStores")
    Call<BaseResponse<StoresResult>> searchStores(@Query("south") double south, @Query("west") double west,
                                                  @Query("north") double north, @Query("east") double east,
                                                  @Query("options") String options, @Query("alias") String tenantAlias);

    /** The store with the alias (or id). */
    @GET("Stores/GetStoreByAlias")
    Call<ValueResponse<Store>> getStoreByAlias(@Query("alias") String alias);

    /**
     * The query goes as the JSON body, while offset and count go in the URL query string beside
     * it.
     */
    @POST("Stores/Search")
    Call<BaseResponse<List<StoreItem>>> search(@Body StoreQuery query, @Query("offset") int offset, @Query("count") int count);

    /**
     * Unlike the other answers, this one is no BaseResponse: DeliveryZonesResponse reads the zones
     * from "result".
     */
    @POST("Stores/GetDeliveryZones")
    Call<DeliveryZonesResponse> getDeliveryZones(@Body DeliveryZonesRequest request);
}
