package unnamed;

import android.content.Context;

/**
 * GpsConnectionCallbacks for Context.
 */
public class LocationConnectionCallbacks extends GpsConnectionCallbacks {

    public LocationConnectionCallbacks(Context context) {
        super(context);
    }
}
