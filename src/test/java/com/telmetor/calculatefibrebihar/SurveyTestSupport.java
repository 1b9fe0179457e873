package com.telmetor.calculatefibrebihar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.telmetor.calculatefibrebihar.activity.LoginActivity;
import com.telmetor.calculatefibrebihar.activity.MainActivity;
import com.telmetor.calculatefibrebihar.database.DatabaseClient_Survey;
import com.telmetor.calculatefibrebihar.database.PoleSurveyDB.DataBaseClient_PoleSurvey;
import com.telmetor.calculatefibrebihar.util.Constants;
import com.telmetor.calculatefibrebihar.util.Remember;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stub.SurveyServer;

/**
 * Each test gets a fresh survey server stand-in on 127.0.0.1, the app pointed at it, and empty
 * databases; helpers drive the app's own screens as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SurveyTestSupport {

    public static final String CSC_ID = "BR0123456789";

    public SurveyServer server;
    public Application app;

    @Before
    public void startServer() throws IOException {
        server = SurveyServer.start(0);
        System.setProperty("survey.api.url", server.url());
        // the database clients are process-wide singletons: each test opens its own files
        DatabaseClient_Survey.instance = null;
        DataBaseClient_PoleSurvey.instance = null;
        app = RuntimeEnvironment.getApplication();
        Remember.init(app, Constants.SHARED_PREF);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds: network replies and AsyncTasks land there. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the activity to start the next screen, checks which one, and opens it. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    public static void click(Activity activity, int id) {
        assertTrue(activity.findViewById(id).performClick());
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static boolean visible(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Puts the device at the given place, as the GPS provider reports it. */
    public void fixLocation(double latitude, double longitude) {
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(location);
    }

    /** Logs in through LoginActivity with the OTP the stand-in sent, and returns the home screen. */
    public MainActivity logIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.ed_phone, CSC_ID);
        click(login, R.id.next_btn);
        await(() -> visible(login, R.id.otp_lay));
        type(login, R.id.txt_pin_entry, server.lastOtp(CSC_ID));
        click(login, R.id.next_btn);
        MainActivity main = next(login, MainActivity.class);
        assertNotNull(main);
        return main;
    }
}
