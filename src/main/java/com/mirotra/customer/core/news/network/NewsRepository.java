/*
 * An abstraction for loading one news item's details as an Rx Single.
 */
package com.mirotra.customer.core.news.network;

import com.mirotra.customer.core.news.network.response.NewsDetailsResponse;

import rx.Single;

public interface NewsRepository {

    Single<NewsDetailsResponse> getNewsDetails(String id);
}
