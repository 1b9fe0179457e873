package unnamed;

import com.telmetor.calculatefibrebihar.adapter.PoleSurveyAdapter;

/**
 * GpsConnectionFailedListener for PoleSurveyAdapter.
 */
public class ConnectionFailedHandler extends GpsConnectionFailedListener {

    public ConnectionFailedHandler(PoleSurveyAdapter adapter) {
        super(adapter.context);
    }
}
