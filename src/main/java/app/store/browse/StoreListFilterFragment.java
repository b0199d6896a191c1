/*
 * Shows an editable list of store or promo filter settings and hands the edited filter to the host
 * activity when the user confirms. A factory method serialises a ListFilter to JSON in the
 * fragment arguments, and onViewCreated reads it back as a StoreFilter or a PromoFilter and builds
 * a FilterAdapter with the matching delegate. The toolbar's submit button and the adapter's
 * callback both go through applyFilter, which passes the same filter object the adapter edits. The
 * fragment registers with NotificationDispatcher so that refresh reloads the adapter.
 */
package app.store.browse;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.client.core.shared.common.ui.BaseFragment;
import app.client.customer.core.browse.adapters.FilterAdapter;
import app.client.customer.core.browse.listeners.StoreFilterDelegate;
import app.client.customer.core.promo.filter.PromoFilter;
import app.client.customer.core.promo.filter.PromoFilterDelegate;
import app.client.core.shared.main.analytics.Analytics;
import app.notification.NotificationDispatcher;
import app.client.core.shared.main.utils.DrawableUtils;
import app.client.customer.core.stores.filter.ListFilter;
import app.client.customer.core.stores.filter.StoreFilter;

import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.yumasoft.ypos.mulholland.customer.R;

public class StoreListFilterFragment extends BaseFragment implements NotificationDispatcher.Refreshable {
    private static final String TAG = "StoreListFilterFragment";

    Toolbar toolbar;
    RecyclerView filterList;
    private FilterAdapter adapter;
    private ListFilter filter;
    private View submitButton;

    /**
     * Stores the filter under the promo key, which onViewCreated reads only when the store key is
     * missing or empty.
     */
    public static StoreListFilterFragment newPromoFilterInstance(final ListFilter filter) {
        final Bundle bundle = new Bundle();
        bundle.putInt("layoutIdArg", R.layout.browse_f_filter);
        bundle.putString("promo_list_filter", JsonUtils.getGson().toJson(filter));
        final StoreListFilterFragment fragment = new StoreListFilterFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Stores the filter under the store key; onViewCreated checks this key first, so it wins if
     * both are present.
     */
    public static StoreListFilterFragment newStoreFilterInstance(final ListFilter filter) {
        final Bundle bundle = new Bundle();
        bundle.putInt("layoutIdArg", R.layout.browse_f_filter);
        bundle.putString("store_list_filter", JsonUtils.getGson().toJson(filter));
        final StoreListFilterFragment fragment = new StoreListFilterFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getScreenName() {
        return "StoreListFilterFragment";
    }

    /**
     * The host must be a MainActivity, or the cast throws ClassCastException; the filter passed is
     * the instance the adapter has been editing.
     */
    private void applyFilter(){
        ((MainActivity) getActivity()).applyFilter(filter);
    }

    @Override
    public void refresh() {
        // The adapter is null until onViewCreated has run with arguments, so a refresh that
        // arrives earlier does nothing.
        if(adapter!=null){
            adapter.reload();
        }
    }

    @Override
    protected void initViews(View view) {
        filterList = (RecyclerView) findView(R.id.filter_filterList);
        toolbar = (Toolbar) findView(R.id.app_toolbar);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Analytics.trackScreen("mirotra.customer.storeFilters");

        final Bundle bundle = getArguments();

        toolbar.setNavigationIcon(DrawableUtils.getTintedDrawable(R.drawable.ic_clear_black_24dp, R.color.icon_color_primary));
        toolbar.setTitle(R.string.filters_label);
        toolbar.setNavigationOnClickListener(v -> getActivity().onBackPressed());

        // Clearing the toolbar area first means the only child it then holds is the submit button
        // added below.
        final ViewGroup layout = toolbar.findViewById(R.id.toolbarArea);
        layout.removeAllViews();
        final Toolbar.LayoutParams params =
                new Toolbar.LayoutParams(
                        Toolbar.LayoutParams.WRAP_CONTENT,
                        Toolbar.LayoutParams.WRAP_CONTENT,
                        Gravity.TOP | Gravity.RIGHT);
        layout.setLayoutParams(params);
        submitButton = LayoutInflater.from(getContext()).inflate(R.layout.common_ui_submit_button, null);
        submitButton.setOnClickListener((view1) -> applyFilter());
        ((ImageView)submitButton.findViewById(R.id.submit)).setImageDrawable(DrawableUtils.getTintedDrawable(R.drawable.ic_checkmark_new, R.color.icon_color_primary));
        layout.addView(submitButton);

        // With no arguments no layout manager or adapter is set, and the filter stays null.
        if (bundle != null) {
            String filterString = bundle.getString("store_list_filter", "");
            filterList.setLayoutManager(new LinearLayoutManager(getContext()));
            // An empty store entry means this instance came from newPromoFilterInstance.
            if (!TextUtils.isEmpty(filterString)) {
                filter = JsonUtils.getGson().fromJson(filterString, StoreFilter.class);
                adapter = new FilterAdapter(filter, this::applyFilter, new StoreFilterDelegate());
                filterList.setAdapter(adapter);
            } else {
                filterString = bundle.getString("promo_list_filter", "");

                // Deserialising to the concrete subclass lets the adapter and PromoFilterDelegate
                // work on promo-specific fields.
                filter = JsonUtils.getGson().fromJson(filterString, PromoFilter.class);
                adapter = new FilterAdapter(filter, this::applyFilter, new PromoFilterDelegate());
                filterList.setAdapter(adapter);
            }
        }

        // Registration happens on every view creation.
        NotificationDispatcher.getInstance().addRefreshable(this);
    }
}
