/*
 * The envelope for the news-list call. Its Data payload carries the entries as NewsListItem
 * objects plus an Integer count, and getCount returns that count as it is, null when the JSON
 * lacks it.
 */
package com.mirotra.customer.core.news.network.response;

import app.base.network.BaseResponse;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.news.network.article.NewsListItem;

import java.util.List;

public class NewsListResponse extends BaseResponse<NewsListResponse.Data> {

    public static class Data {

        @SerializedName("results")
        public List<NewsListItem> results;

        @SerializedName("count")
        public Integer count;

        public Integer getCount() {
            return count;
        }
    }
}
