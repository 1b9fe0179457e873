package unnamed;

import android.app.Activity;

import com.telmetor.calculatefibrebihar.adapter.PoleSurveyAdapter;

/**
 * LocationSettingsResultCallback for PoleSurveyAdapter.
 */
public class SettingsResultHandler extends LocationSettingsResultCallback {

    public SettingsResultHandler(PoleSurveyAdapter adapter) {
        super((Activity) adapter.context);
    }
}
