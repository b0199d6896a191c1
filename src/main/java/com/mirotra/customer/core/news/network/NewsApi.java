package com.mirotra.customer.core.news.network;

import com.mirotra.customer.core.news.network.response.NewsDetailsResponse;
import com.mirotra.customer.core.news.network.response.NewsListResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit endpoints for news; neither call takes an Auth header.
 */
public interface NewsApi {
    @GET("global/GetNewsList")
    Call<NewsListResponse> getNews();

    /**
     * Sends id as the newsId query parameter, e.g. GetNews?newsId=42.
     */
    @GET("global/GetNews")
    Call<NewsDetailsResponse> getNewsDetails(@Query("newsId") String id);
}
