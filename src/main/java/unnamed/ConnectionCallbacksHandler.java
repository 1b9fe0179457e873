package unnamed;

import com.telmetor.calculatefibrebihar.adapter.PoleSurveyAdapter;

/**
 * GpsConnectionCallbacks for PoleSurveyAdapter.
 */
public class ConnectionCallbacksHandler extends GpsConnectionCallbacks {

    public ConnectionCallbacksHandler(PoleSurveyAdapter adapter) {
        super(adapter.context);
    }
}
