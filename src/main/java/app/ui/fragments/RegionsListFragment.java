/*
 * Lists the available regions and lets the user switch the current one. onViewCreated wires the
 * toolbar, a StateLayout that swaps between loading, content, error and empty views, the adapter,
 * and the refresh and retry triggers, then calls loadRegions. loadRegions fetches regions from the
 * repository and fills the adapter together with the current region. Tapping a row calls
 * onRegionSelected, which passes the region code to the repository and goes back to the previous
 * screen on success.
 */
package app.ui.fragments;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.client.core.shared.common.ui.BaseFragment;
import app.client.core.shared.main.NotificationIds;
import app.client.core.shared.main.adapters.RegionClickListener;
import app.client.core.shared.main.adapters.RegionsAdapter;
import app.client.core.shared.main.analytics.Analytics;
import app.client.core.shared.main.utils.StateLayout;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.network.NetworkErrors;
import com.mirotra.customer.core.store.network.models.Region;
import com.yumasoft.ypos.mulholland.customer.R;

import java.util.List;

/**
 * Region picker/switch.
 */
public class RegionsListFragment extends BaseFragment implements RegionClickListener {

    private static final String TAG = "RegionsListFragment";

    private RegionsAdapter regionsAdapter;
    private SwipeRefreshLayout refreshLayout;
    private TextView errorLabel;
    private StateLayout stateView;

    public static RegionsListFragment newInstance() {
        RegionsListFragment fragment = new RegionsListFragment();

        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.regions_list_f);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.trackScreen("mirotra.customer.common.regionsList");
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the location request code is handled. A granted answer calls requestPermission on
        // the permissions helper again, while a denied or empty answer is reported through
        // onPermissionDenied.
        if (requestCode == NotificationIds.LOCATION_PERMISSION_REQUEST) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Application.getInstance().getPermissions().requestPermission(getActivity());
            } else {
                Application.getInstance().getPermissions().onPermissionDenied();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Toolbar toolbar = view.findViewById(R.id.app_toolbar);
        RecyclerView listView = view.findViewById(R.id.list);
        refreshLayout = view.findViewById(R.id.refresh);
        errorLabel = view.findViewById(R.id.error_label);
        Button retryButton = view.findViewById(R.id.try_again_button);

        // Retry and pull-to-refresh both run the same loadRegions as the first load.
        retryButton.setOnClickListener(v -> loadRegions());

        // Toolbar & nav button
        getBaseActivity().setToolbar(toolbar);
        getBaseActivity().showBackButton();
        getBaseActivity().setTitle(R.string.regions_title);

        // List
        stateView = new StateLayout.Builder()
                .loadingView(view.findViewById(R.id.loading_ui))
                .contentView(listView)
                .errorView(view.findViewById(R.id.error_ui))
                .emptyView(view.findViewById(R.id.empty_ui))
                .fadeInAnimation(R.anim.new_fade_in)
                .fadeOutAnimation(R.anim.new_fade_out)
                .build();

        listView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        regionsAdapter = new RegionsAdapter(this);
        listView.setAdapter(regionsAdapter);
        listView.setLayoutManager(layoutManager);

        // Refresh
        refreshLayout.setOnRefreshListener(this::loadRegions);

        loadRegions();
    }

    /**
     * Loads the regions list.
     */
    public void loadRegions() {
        // Each load starts by clearing the list and showing both the loading view and the refresh
        // spinner, so old rows are not shown during a reload.
        stateView.showLoading();
        regionsAdapter.setData(null, null);
        refreshLayout.setRefreshing(true);

        Application.getInstance().getRegionsRepository()
                .getRegions()
                .subscribe(regions -> {
                    // A null response returns before any view is touched, so the loading view and
                    // spinner stay as set above.
                    if (regions == null) {
                        return;
                    }

                    List<Region> regionsNearMe = regions.getRegionsNear(null);

                    // The adapter is filled before the view check, so the data is set even if the
                    // view is already gone; only the view updates below are skipped then.
                    regionsAdapter.setData(regionsNearMe, regions.getCurrentRegion());

                    if (getView() == null) {
                        return;
                    }

                    refreshLayout.setRefreshing(false);

                    // Content or empty is chosen by hasRegions on the whole response, not by the
                    // size of the near list that is shown.
                    if (regions.hasRegions()) {
                        stateView.showContent();
                    } else {
                        stateView.showEmpty();
                    }
                }, err -> {
                    // Errors that arrive after the view is destroyed are dropped. Otherwise the
                    // spinner stops and the error view shows the text that NetworkErrors.describe
                    // gives.
                    if (getView() == null) {
                        // Lifecycle error
                        return;
                    }

                    refreshLayout.setRefreshing(false);
                    stateView.showError();
                    errorLabel.setText(NetworkErrors.describe(err, this).getText());
                });
    }

    @Override
    public void onRegionSelected(int indexInList) {
        // A null region sends a null code to selectRegion rather than returning early.
        Region region = regionsAdapter.getRegion(indexInList);
        String code = region != null ? region.code : null;

        Application.getInstance().getRegionsRepository()
                .selectRegion(code)
                .subscribe(res -> {
                    ComponentActivity activity = getActivity();
                    if (activity != null) {
                        // On success the fragment leaves by simulating back, returning to the
                        // screen that opened the list; only the activity is checked here, not the
                        // view.
                        activity.onBackPressed();
                    }
                }, err -> {
                    if (getView() == null) {
                        return;
                    }

                    // A failed selection replaces the list with the error view; the retry button
                    // then reloads the list rather than retrying the selection.
                    stateView.showError();
                    errorLabel.setText(NetworkErrors.describe(err, this).getText());
                });
    }
}
