/*
 * Lists news titles. initViews fetches the list once through ApiManager and NetworkCalls.toSingle
 * and adds a plain text row per item to a LinearLayout. Each row opens NewsActivity with the
 * item's id and title as extras. The state text shows the empty message for an empty list, or the
 * error description on failure.
 */
package app.news.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.client.core.shared.common.ui.BaseFragment;
import app.network.ApiManager;

import com.mirotra.customer.core.common.network.NetworkCalls;
import com.mirotra.customer.core.common.network.NetworkErrors;
import com.mirotra.customer.core.news.activities.NewsActivity;
import com.mirotra.customer.core.news.network.article.NewsListItem;
import com.yumasoft.ypos.mulholland.customer.R;

import java.util.List;

/**
 * The news section: the titles of the articles the server lists; a tap opens the article.
 */
public class NewsListFragment extends BaseFragment {

    private static final String TAG = "NewsListFragment";

    public static Fragment newInstance() {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.news_list_f);
        NewsListFragment fragment = new NewsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(View view) {
        TextView state = view.findViewById(R.id.state_text);
        LinearLayout list = view.findViewById(R.id.list);
        addSubscription(NetworkCalls.toSingle(() -> ApiManager.getNewsApi().getNews()).subscribe(response -> {
            List<NewsListItem> items = response.data.results;
            // Set on every success but visible only when the list is empty.
            state.setText(R.string.news_empty);
            state.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
            for (NewsListItem item : items) {
                // The root of simple_list_item_1 is a TextView, which this cast relies on.
                TextView row = (TextView) getLayoutInflater().inflate(android.R.layout.simple_list_item_1, list, false);
                row.setText(item.title);
                // The listener captures this row's item, so each row opens its own article.
                row.setOnClickListener(v -> startActivity(new Intent(getContext(), NewsActivity.class)
                        .putExtra("ex_news_id", item.getId()).putExtra("ex_news_name", item.title)));
                list.addView(row);
            }
        }, error -> state.setText(NetworkErrors.describe(error, this).getText())));
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }
}
