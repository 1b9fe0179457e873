/*
 * Opens each of the eleven activities with Robolectric and checks that each has a content view and
 * has not finished itself. Remember first gets a building list, one adjacent village, its count,
 * its name and the GP, which some screens read when they are created.
 */
package com.telmetor.calculatefibrebihar;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.telmetor.calculatefibrebihar.activity.AboutUsActivity;
import com.telmetor.calculatefibrebihar.activity.AdjacentVillageActivity;
import com.telmetor.calculatefibrebihar.activity.LastDropActivity;
import com.telmetor.calculatefibrebihar.activity.LoginActivity;
import com.telmetor.calculatefibrebihar.activity.MainActivity;
import com.telmetor.calculatefibrebihar.activity.ONTLocActivity;
import com.telmetor.calculatefibrebihar.activity.PoleSurveyActivity;
import com.telmetor.calculatefibrebihar.activity.PoleSurveyNewActivity;
import com.telmetor.calculatefibrebihar.activity.SplashActivity;
import com.telmetor.calculatefibrebihar.activity.SyncToServerActivity;
import com.telmetor.calculatefibrebihar.activity.VillageSummaryActivity;
import com.telmetor.calculatefibrebihar.util.Constants;
import com.telmetor.calculatefibrebihar.util.Remember;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ScreensTest extends SurveyTestSupport {

    @Test
    public void everyScreenOpensWithItsLayout() {
        // BUILDING_LIST is a literal key, with no constant in Constants.
        Remember.putString("BUILDING_LIST", "[{\"name\":\"Primary School\"}]");
        Remember.putString(Constants.ADJ_VILL_LIST, "[{\"name\":\"Parsa\",\"id\":103}]");
        Remember.putString(Constants.TOT_ADJ_VILL, "1");
        Remember.putString(Constants.ADJ_VILL, "Parsa");
        Remember.putString(Constants.VLE_GP, "Gonpura");
        Class<?>[] screens = {SplashActivity.class, LoginActivity.class, MainActivity.class, AboutUsActivity.class,
                VillageSummaryActivity.class, ONTLocActivity.class, AdjacentVillageActivity.class, PoleSurveyNewActivity.class,
                PoleSurveyActivity.class, LastDropActivity.class, SyncToServerActivity.class};
        for (Class<?> screen : screens) {
            // buildActivity needs a Class of an Activity type, so the wildcard class is cast
            // unchecked.
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<Activity>) screen).setup().get();
            // The simple name is the assertion message, so a failure names the screen.
            assertNotNull(screen.getSimpleName(), activity.findViewById(android.R.id.content));
            assertFalse(screen.getSimpleName(), activity.isFinishing());
        }
    }
}
