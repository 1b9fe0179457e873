package unnamed;

import android.content.Context;

/**
 * GpsConnectionFailedListener for Context.
 */
public class LocationConnectionFailedListener extends GpsConnectionFailedListener {

    public LocationConnectionFailedListener(Context context) {
        super(context);
    }
}
