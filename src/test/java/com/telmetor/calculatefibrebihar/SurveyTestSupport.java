package com.telmetor.calculatefibrebihar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import androidx.recyclerview.widget.RecyclerView;

import com.telmetor.calculatefibrebihar.activity.AdjacentVillageActivity;
import com.telmetor.calculatefibrebihar.activity.LastDropActivity;
import com.telmetor.calculatefibrebihar.activity.LoginActivity;
import com.telmetor.calculatefibrebihar.activity.MainActivity;
import com.telmetor.calculatefibrebihar.activity.ONTLocActivity;
import com.telmetor.calculatefibrebihar.activity.PoleSurveyNewActivity;
import com.telmetor.calculatefibrebihar.database.DatabaseClient_Survey;
import com.telmetor.calculatefibrebihar.database.PoleSurveyDB.DataBaseClient_PoleSurvey;
import com.telmetor.calculatefibrebihar.util.Constants;
import com.telmetor.calculatefibrebihar.util.Remember;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.time.Duration;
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

    /** External storage for the whole run: androidx's FileProvider keeps the first root it is given. */
    public static Path externalStorage;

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
        if (externalStorage == null) {
            externalStorage = Files.createTempDirectory("external-storage");
        }
        ShadowEnvironment.setExternalStorageDirectory(externalStorage);
    }

    @After
    public void stopServer() {
        server.stop();
        // closed here rather than left to the collector, which reports each one as a leak
        if (DatabaseClient_Survey.instance != null) DatabaseClient_Survey.instance.getAppDatabase().close();
        if (DataBaseClient_PoleSurvey.instance != null) DataBaseClient_PoleSurvey.instance.getAppDatabase().close();
    }

    /**
     * Runs the main looper, its clock going on as real time does, until the condition holds:
     * network replies, AsyncTasks and animations land there.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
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

    /** The message of the dialog shown last (a platform or an AppCompat AlertDialog), "" if none shows. */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return "";
        }
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Presses a button (DialogInterface.BUTTON_POSITIVE or _NEGATIVE) of the dialog shown last. */
    public static void answerDialog(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        Button button = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(which)
                : ((androidx.appcompat.app.AlertDialog) dialog).getButton(which);
        assertTrue(button.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether a view under the activity's window shows the text, such as a snackbar's. */
    public static boolean shows(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text);
    }

    public static boolean findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (findText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Lays a list out on a phone-sized screen so that its rows are bound. */
    public static RecyclerView laidOut(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list;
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

    /**
     * Answers the camera that the activity started with a photo of the size, in the file it asked
     * for. Robolectric's bitmap decoder takes the size from its hint.
     */
    public static void takePhoto(Activity activity, int width, int height) throws IOException {
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream png = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), output.getLastPathSegment()))) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        ShadowBitmapFactory.provideWidthAndHeightHints(output, width, height);
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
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

    /** Logs in and surveys the ONT location at 25.6, 85.1 (Yes, first building, no photo): the adjacent village screen opens. */
    public AdjacentVillageActivity surveyOnt() {
        MainActivity main = logIn();
        fixLocation(25.6, 85.1);
        click(main, R.id.next_btn);
        ONTLocActivity ont = next(main, ONTLocActivity.class);
        click(ont, R.id.cap_loc);
        ((RadioButton) ont.findViewById(R.id.rb_ont_ava_yes)).setChecked(true);
        click(ont, R.id.sub_ont_survey);
        return next(ont, AdjacentVillageActivity.class);
    }

    /** Fibre feasible for the village chosen, 120 households: Next opens the pole survey. */
    public static PoleSurveyNewActivity poleSurvey(AdjacentVillageActivity adjacent) {
        type(adjacent, R.id.et_total_household, "120");
        adjacent.yesRadioButton.setChecked(true);
        click(adjacent, R.id.next_btn);
        return next(adjacent, PoleSurveyNewActivity.class);
    }

    /** Fills a pole form (PoleSurveyNewActivity's, or a PoleSurveyActivity row): location at lat, 85.1, CALCULATE, height, distance by VLE. */
    public void measurePole(View form, double latitude, String height, String distanceByVle) {
        fixLocation(latitude, 85.1);
        assertTrue(form.findViewById(R.id.cap_loc).performClick());
        assertTrue(form.findViewById(R.id.cal_dis).performClick());
        ((TextView) form.findViewById(R.id.height)).setText(height);
        ((TextView) form.findViewById(R.id.et__distance_manual)).setText(distanceByVle);
    }

    /** Pole 1 at 25.601, 85.1 (110.7819 m from the ONT), 9 m high, 110 m by the VLE: Add More, then the form of pole 2. */
    public void addFirstPole(PoleSurveyNewActivity pole) {
        measurePole(pole.getWindow().getDecorView(), 25.601, "9", "110");
        click(pole, R.id.add);
        await(() -> text(pole, R.id.pole_count_sr).equals("Pole 2"));
    }

    /** Pole 2 at 25.603, 85.1 (221.5639 m from pole 1), 8 m high, 220.5 m by the VLE: last pole ticked, Next opens the last drop. */
    public LastDropActivity nextLastPole(PoleSurveyNewActivity pole) {
        measurePole(pole.getWindow().getDecorView(), 25.603, "8", "220.5");
        pole.lastSurveyCheckBox.setChecked(true);
        click(pole, R.id.next_btn);
        return next(pole, LastDropActivity.class);
    }

    /** Room refuses the main thread: database reads of a test run here. */
    public static <T> T offMain(Callable<T> read) throws Exception {
        FutureTask<T> task = new FutureTask<>(read);
        new Thread(task).start();
        return task.get();
    }
}
