/*
 * The envelope for the news-details call. BaseResponse is typed with NewsItem directly, so the
 * payload is one article, and the nested Data class holds a results list.
 */
package com.mirotra.customer.core.news.network.response;

import app.base.network.BaseResponse;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.news.network.article.NewsItem;

import java.util.List;

public class NewsDetailsResponse extends BaseResponse<NewsItem> {

    public static class Data {

        @SerializedName("results")
        public List<NewsItem> results;
    }
}
