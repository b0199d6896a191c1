/*
 * Suggests one region to the user and lets them accept it or open the full list.
 * loadSuggestedRegion waits for both the device location and the region list, picks the server's
 * suggested region or else the first region near that location, and shows it on a button.
 * Accepting calls selectSuggestedRegion. That method and the list button both report to the
 * hosting activity through RegionPickerListener, and do nothing when the activity does not
 * implement it.
 */
package app.ui.fragments;

import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import app.client.core.shared.common.ui.BaseFragment;
import app.client.core.shared.main.NotificationIds;
import app.client.core.shared.main.analytics.Analytics;
import app.client.core.shared.main.utils.Logger;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.network.NetworkErrors;
import com.mirotra.customer.core.store.network.models.RegionsResponse;
import com.mirotra.customer.core.store.network.models.Region;
import com.yumasoft.ypos.mulholland.customer.R;

import rx.Single;

import java.util.List;

/**
 * Region picker.
 */
public class RegionsPickerFragment extends BaseFragment {

    private static final String TAG = "RegionsPickerFragment";

    private Button suggestionButton;
    /**
     * Code of the region now shown on the button; it is null while loading or when nothing was
     * found, which turns a tap on the button into a no-op.
     */
    private String suggestedRegionCode;

    public static RegionsPickerFragment newInstance() {
        RegionsPickerFragment fragment = new RegionsPickerFragment();

        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.auth_f_regions_picker);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.trackScreen("mirotra.customer.auth.regionPicker");
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A granted location answer re-requests through the permissions helper; a denied or empty
        // answer reports the denial.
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

        // Buttons
        suggestionButton = view.findViewById(R.id.regions_suggestion);
        suggestionButton.setOnClickListener(v -> selectSuggestedRegion(suggestedRegionCode));

        Button listButton = view.findViewById(R.id.regions_list);
        listButton.setOnClickListener(v -> {
            RegionPickerListener listener = getListener();
            if (listener == null) {
                return;
            }

            listener.onOpenRegionsList();
        });

        loadSuggestedRegion();
    }

    /**
     * Loads and displays suggested region for location.
     */
    public void loadSuggestedRegion() {
        // The button is disabled and the code cleared before loading, so a tap during the lookup
        // cannot select an earlier suggestion.
        suggestionButton.setEnabled(false);
        suggestionButton.setText(R.string.regions_button_searching);
        suggestedRegionCode = null;

        // A failed location lookup falls back to no location
        Single<Location> requestLocationSingle = Application.getInstance().getPermissions().getLocationSingle(getActivity())
                .onErrorResumeNext(error -> Single.just(null))
                .map(loc -> loc != null ? loc.toLocation() : null);

        // toSingle turns the regions stream into one value for zip, and zip emits only after both
        // the location and the regions have arrived.
        Single<RegionsResponse> requestRegionSingle = Application.getInstance().getRegionsRepository().getRegions().toSingle();

        // Example: with no server suggestion and near regions [A, B] for the location, A is
        // chosen. With no regions near, or a null response, the result is null and the button
        // stays disabled showing the searching text.
        Single<Region> regionSelector = Single.zip(requestLocationSingle, requestRegionSingle, (loc, regions) -> {
            if (regions == null) {
                return null;
            }

            Region suggestedRegion = regions.getSuggestedRegion();
            if (suggestedRegion == null) {
                List<Region> regionsList = regions.getRegionsNear(loc);
                if (regionsList == null || regionsList.isEmpty()) {
                    return null;
                }

                suggestedRegion = regionsList.get(0);
            }

            return suggestedRegion;
        });

        // Only this load is added to subscriptions, and views are touched only while the view
        // still exists.
        subscriptions.add(regionSelector.subscribe(region -> {
            if (getView() == null) {
                return;
            }

            if (region != null) {
                suggestionButton.setEnabled(true);
                suggestionButton.setText(region.name);
                suggestedRegionCode = region.code;
            }
        }, error -> {
            if (getView() == null) {
                return;
            }

            // Failures of the regions request or of the zip are shown and logged here; location
            // failures do not reach this point because they were turned into null above.
            showError(NetworkErrors.describeError(error, this));
            Logger.logError(error);
        }));
    }

    /**
     * Tries to select given region.
     */
    private void selectSuggestedRegion(String code) {
        // A null code, which is the state during loading or after no suggestion was found, ignores
        // the tap.
        if (code == null) {
            return;
        }

        Application.getInstance().getRegionsRepository().selectRegion(code)
                .subscribe(res -> {
                    // Success is reported to the activity without a view check; only the error
                    // path needs the view to still exist.
                    RegionPickerListener listener = getListener();
                    if (listener != null) {
                        listener.onRegionPicked();
                    }
                }, err -> {
                    if (getView() == null) {
                        return;
                    }

                    showError(NetworkErrors.describeError(err, this));
                    Logger.logError(err);
                });
    }

    /**
     * Returns the hosting activity when it implements RegionPickerListener, otherwise null, which
     * callers treat as nothing to notify.
     */
    private RegionPickerListener getListener() {
        FragmentActivity activity = getActivity();
        if (activity instanceof RegionPickerListener) {
            return (RegionPickerListener) activity;
        }

        return null;
    }

    /**
     * Implemented by the hosting activity: onOpenRegionsList is called when the list button is
     * tapped, and onRegionPicked after a selection succeeds.
     */
    public interface RegionPickerListener {
        void onOpenRegionsList();

        void onRegionPicked();
    }
}
