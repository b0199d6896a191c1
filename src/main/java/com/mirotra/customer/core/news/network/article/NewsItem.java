/*
 * A Gson model of a news article. Each field comes from the JSON key in its annotation, with the
 * key "h1" stored as heading, and fields absent from the JSON stay null. getId returns newsId so
 * the item works as an Identifiable.
 */
package com.mirotra.customer.core.news.network.article;

import app.data.model.Identifiable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class NewsItem implements Identifiable {
    @SerializedName("newsId")
    public String newsId;

    @SerializedName("redirectUrl")
    public String redirectUrl;

    @SerializedName("keywords")
    public String keywords;

    @SerializedName("description")
    public String description;

    @SerializedName("title")
    public String title;

    @SerializedName("h1")
    public String heading;

    @SerializedName("imageId")
    public String imageId;

    @SerializedName("body")
    public String body;

    @SerializedName("publishDate")
    public Date publishDate;


    @Override
    public String getId() {
        return newsId;
    }
}
