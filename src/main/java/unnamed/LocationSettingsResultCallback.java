package unnamed;

import android.app.Activity;
import android.content.IntentSender;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

/**
 * Answer of the location settings check: when location is off and the user can turn it on, the
 * settings dialog is started on the activity.
 */
public class LocationSettingsResultCallback implements ResultCallback<LocationSettingsResult> {

    public static final int REQUEST_CHECK_SETTINGS = 199;

    public final Activity activity;

    public LocationSettingsResultCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(@NonNull LocationSettingsResult result) {
        Status status = result.getStatus();
        if (status.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
            try {
                status.startResolutionForResult(activity, REQUEST_CHECK_SETTINGS);
            } catch (IntentSender.SendIntentException ignored) {
                // the dialog could not be shown; the user can still turn location on by hand
            }
        }
    }
}
