/*
 * Fetches news details through ApiManager's news API, handing a lambda that builds the Retrofit
 * call to NetworkCalls.toSingle to get an Rx Single.
 */
package com.mirotra.customer.core.news.network;

import app.network.ApiManager;

import com.mirotra.customer.core.common.network.NetworkCalls;
import com.mirotra.customer.core.news.network.response.NewsDetailsResponse;

import rx.Single;

public class NewsRepositoryImpl implements NewsRepository {

    @Override
    public Single<NewsDetailsResponse> getNewsDetails(String id) {
        return NetworkCalls.toSingle(() -> ApiManager.getNewsApi().getNewsDetails(id));
    }

}
