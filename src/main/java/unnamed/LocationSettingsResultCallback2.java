package unnamed;

import android.app.Activity;

/**
 * LocationSettingsResultCallback for Activity.
 */
public class LocationSettingsResultCallback2 extends LocationSettingsResultCallback {

    public LocationSettingsResultCallback2(Activity activity) {
        super(activity);
    }
}
