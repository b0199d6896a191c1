/*
 * Shows one news article. newInstance stores the article id in the arguments, and initViews reads
 * it back, asks the news network for that article's details and fills the heading, the body and,
 * when there is one, the date. On failure the state text shows the error description and stays
 * visible.
 */
package app.news.fragments;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.client.core.shared.common.ui.BaseFragment;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.application.di.NewsNetworkFactory;
import com.mirotra.customer.core.common.network.NetworkErrors;
import com.mirotra.customer.core.news.network.article.NewsItem;
import com.yumasoft.ypos.mulholland.customer.R;

/**
 * One news article, loaded by its id: heading, date and body, or the error text when it can't be had.
 */
public class NewsFragment extends BaseFragment {

    private static final String TAG = "NewsFragment";
    /**
     * Argument key used by both newInstance and initViews; the id only arrives if both use it.
     */
    private static final String ARG_NEWS_ID = "newsId";

    public static Fragment newInstance(String newsId) {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.news_f);
        args.putString(ARG_NEWS_ID, newsId);
        NewsFragment fragment = new NewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(View view) {
        TextView state = view.findViewById(R.id.state_text);
        // requireArguments throws IllegalStateException when the fragment has no arguments, so the
        // fragment has to be built through newInstance.
        addSubscription(NewsNetworkFactory.provideNewsNetwork(Application.getComponent())
                .getNewsDetails(requireArguments().getString(ARG_NEWS_ID))
                .subscribe(response -> {
                    NewsItem item = response.data;
                    // The state view is hidden only on success; on error it stays visible and
                    // shows the message.
                    state.setVisibility(View.GONE);
                    ((TextView) view.findViewById(R.id.news_heading)).setText(item.heading);
                    ((TextView) view.findViewById(R.id.news_body)).setText(item.body);
                    // With no publish date, the date view keeps its layout text; otherwise the
                    // date is formatted in the device's short date format.
                    if (item.publishDate != null) {
                        ((TextView) view.findViewById(R.id.news_date))
                                .setText(DateFormat.getDateFormat(getContext()).format(item.publishDate));
                    }
                }, error -> state.setText(NetworkErrors.describe(error, this).getText())));
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }
}
