package app.feature.base.common.location.viewmodel;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.client.core.shared.main.NotificationIds;
import app.client.core.shared.main.utils.Logger;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.SavedLocation;

import rx.Single;

/** The location permission and the device's location, as Android's LocationManager last knew it. */
public class LocationViewModel {
    /**
     * The last non-null location that getLocationSingle got. It is used when the user has chosen
     * none.
     */
    private SavedLocation savedLocation;

    /** Asks the user for the location permission unless it is granted. */
    public void requestPermission(FragmentActivity activity) {
        // Only fine location is asked for. The answer comes back to the activity under
        // LOCATION_PERMISSION_REQUEST.
        if (!isGranted(activity)) {
            ActivityCompat.requestPermissions(activity, new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                    NotificationIds.LOCATION_PERMISSION_REQUEST);
        }
    }

    private static boolean isGranted(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public void onPermissionDenied() {
        Logger.log("Location permission denied");
    }

    /** The location the user chose last, else the one last got by {@link #getLocationSingle}, or null. */
    public SavedLocation getSavedLocation() {
        SavedLocation chosen = Application.getInstance().getDataStore().getSavedLocation();
        // The user's choice wins over the device's location.
        return chosen != null ? chosen : savedLocation;
    }

    /** The device's last known location, or null when there is none or the permission is missing. */
    public SavedLocation getLastLocation() {
        Context context = Application.getInstance();
        // Without the permission this returns null and does not ask; only getLocationSingle asks.
        if (!isGranted(context)) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only enabled providers are tried, in the order the manager lists them. The first with a
        // known fix wins, however old it is.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null) {
                return new SavedLocation(location.getLatitude(), location.getLongitude());
            }
        }
        return null;
    }

    /** The last known location, or null when there is none or the permission is missing (it is asked for then). */
    public Single<SavedLocation> getLocationSingle(FragmentActivity activity) {
        // Nothing runs until subscription, and the permission is checked again on every
        // subscription.
        return Single.fromCallable(() -> {
            if (!isGranted(activity)) {
                requestPermission(activity);
                return null;
            }
            SavedLocation last = getLastLocation();
            // A null result keeps the earlier location rather than clearing it.
            if (last != null) {
                savedLocation = last;
            }
            return last;
        });
    }
}
