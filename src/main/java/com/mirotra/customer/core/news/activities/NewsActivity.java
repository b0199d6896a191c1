/*
 * A screen that hosts a NewsFragment for one news item. createFragment passes the "ex_news_id"
 * intent extra to the fragment, and onCreate replaces the screen title with the "ex_news_name"
 * extra when that extra has text.
 */
package com.mirotra.customer.core.news.activities;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.customer.mobile.core.base.activity.BaseActivity;
import app.news.fragments.NewsFragment;

public class NewsActivity extends BaseActivity {

    private static final String TAG = "NewsActivity";

    @Override
    protected Fragment createFragment() {
        // getStringExtra returns null when the extra is absent, and that null reaches the fragment
        // unchanged.
        return NewsFragment.newInstance(getIntent().getStringExtra("ex_news_id"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the title extra is null or empty the activity keeps its default title.
        String newsTitle = getIntent().getStringExtra("ex_news_name");
        if (!TextUtils.isEmpty(newsTitle)) {
            setTitle(newsTitle);
        }
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }
}
