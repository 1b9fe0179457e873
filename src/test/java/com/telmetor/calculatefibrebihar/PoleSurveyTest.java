/*
 * Exercises the two pole survey screens that follow a feasible adjacent village.
 * PoleSurveyNewActivity takes one pole per form and saves it on Add More. PoleSurveyActivity keeps
 * every pole as a row of a RecyclerView and stores them all on Next. The SurveyTestSupport helpers
 * log in, survey the ONT and fill each form, while poleList() puts the needed values in Remember
 * directly. Results are read back from the JSON list in Remember through stored() and from the
 * Room pole table through poleRows(), both flattened to the same space-joined strings so that
 * whole arrays can be compared.
 */
package com.telmetor.calculatefibrebihar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telmetor.calculatefibrebihar.activity.AdjacentVillageActivity;
import com.telmetor.calculatefibrebihar.activity.LastDropActivity;
import com.telmetor.calculatefibrebihar.activity.PoleSurveyActivity;
import com.telmetor.calculatefibrebihar.activity.PoleSurveyNewActivity;
import com.telmetor.calculatefibrebihar.database.PoleSurveyDB.DataBaseClient_PoleSurvey;
import com.telmetor.calculatefibrebihar.model.PoleDataReq;
import com.telmetor.calculatefibrebihar.util.Constants;
import com.telmetor.calculatefibrebihar.util.Remember;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Fibre feasible for an adjacent village, then its poles one at a time or as a list. */
public class PoleSurveyTest extends SurveyTestSupport {

    /** Each pole stored under key as "pole_no pole_survey_id height lat distance distance_by_vle". */
    static String[] stored(String key) {
        // The "[]" default makes a missing key parse to an empty list, so the result is an empty
        // array rather than an exception.
        List<PoleDataReq> poles = new Gson().fromJson(Remember.getString(key, "[]"), new TypeToken<List<PoleDataReq>>() {
        }.getType());
        // The field order here is what the regex assertions match, e.g. "GON-SAD-PS1-1 BS_<12
        // digits>_<n> 9 25.601 110.7819 110"; String.join prints a null field as "null".
        return poles.stream().map(p -> String.join(" ", p.pole_no, p.pole_survey_id, p.pole_height, p.pole_lat, p.pole_distance, p.pole_distance_by_vle)).toArray(String[]::new);
    }

    /** Each row of the pole table, as stored() gives a pole. */
    String[] poleRows() throws Exception {
        // Room refuses main-thread queries, so the DAO read goes through offMain; the base class
        // resets the singleton before each test, so only this test's rows appear.
        return offMain(() -> DataBaseClient_PoleSurvey.getInstance(app).getAppDatabase().save_pole_dao().getAll()).stream()
                .map(p -> String.join(" ", p.pole_no, p.pole_survey_id, p.pole_height, p.pole_lat, p.pole_distance, p.pole_distance_by_vle)).toArray(String[]::new);
    }

    @Test
    public void yesGoesOnWithTheSavedVillageWhereItWasAndStartsAnotherVillageAfresh() throws Exception {
        // Saves pole 1 of Sadisopur and leaves the pole screen open, without Back or Next.
        addFirstPole(poleSurvey(surveyOnt()));

        // A fresh adjacent village screen must restore the unfinished village and its household
        // count from what was saved.
        AdjacentVillageActivity again = Robolectric.buildActivity(AdjacentVillageActivity.class).setup().get();
        assertEquals("Sadisopur", again.villageSpinner.getSelectedItem());
        assertEquals("120", text(again, R.id.et_total_household));
        PoleSurveyNewActivity resumed = poleSurvey(again);
        // Numbering resumes at pole 2 because pole 1 is still stored.
        assertEquals("GON-SAD-PS1-2", text(resumed, R.id.et_pole_no));
        nextLastPole(resumed);
        String[] poles = stored(Constants.POLE_OFF_DATA);
        // 221.5639 is the distance from pole 1 at 25.601 to 25.603, not from the ONT, so the
        // resumed form measures from the saved pole.
        assertTrue(poles[1].endsWith(" 221.5639 220.5")); // measured from pole 1
        // Compared element by element, survey ids included, so Remember and the table must hold
        // the same poles in the same order.
        assertArrayEquals(poles, poleRows()); // each pole with the id of its row

        AdjacentVillageActivity other = Robolectric.buildActivity(AdjacentVillageActivity.class).setup().get();
        // Position 1 picks another village, which the assertion below shows as Kurthaul with id
        // 102.
        other.villageSpinner.setSelection(1);
        PoleSurveyNewActivity restarted = poleSurvey(other);
        assertFalse(other.progressDialog.isShowing());
        assertEquals("GON-KUR-PS1-1", text(restarted, R.id.et_pole_no));
        // One joined string checks village name, id, household count and the pole survey flag
        // together.
        assertEquals("Kurthaul 102 120 true", Remember.getString(Constants.ADJ_VILL, "") + " " + Remember.getString(Constants.ADJ_VILL_ID, "")
                + " " + Remember.getString(Constants.TOT_ADJ_HOUSEHOLD, "") + " " + Remember.getBoolean(Constants.IS_POLE_SURVEY, false));
        // Starting a different village discards the earlier poles from both Remember and the
        // table.
        assertFalse(Remember.containsKey(Constants.POLE_OFF_DATA));
        assertEquals(0, poleRows().length);
    }

    @Test
    public void polesAreNumberedMeasuredAndSavedOneAtATimeAndNextOpensLastDrop() throws Exception {
        PoleSurveyNewActivity pole = poleSurvey(surveyOnt());
        assertEquals("GON-SAD-PS1-1", text(pole, R.id.et_pole_no));
        addFirstPole(pole);
        // After Add More the form moves to pole 2, and the latitude shows the "00.000000"
        // placeholder until a new capture.
        assertEquals("GON-SAD-PS1-2 00.000000", text(pole, R.id.et_pole_no) + " " + text(pole, R.id.lat));
        // Concatenating the three fields checks at once that height, calculated distance and VLE
        // distance were all cleared.
        assertEquals("", text(pole, R.id.height) + text(pole, R.id.et_distance) + text(pole, R.id.et__distance_manual));
        assertEquals(1, poleRows().length);
        assertFalse(pole.next.isEnabled()); // until the last pole is ticked

        nextLastPole(pole);
        // A second Next, as after coming back from the last drop, must open the last drop again
        // without adding pole 2 twice.
        click(pole, R.id.next_btn); // again, back from the last drop
        next(pole, LastDropActivity.class);
        String[] poles = stored(Constants.POLE_OFF_DATA);
        assertEquals(2, poles.length);
        // Height is stored as typed ("9"), and 110.7819 is measured from the ONT at 25.6.
        assertTrue(poles[0].matches("GON-SAD-PS1-1 BS_\\d{12}_\\d+ 9 25.601 110.7819 110")); // from the ONT location
        assertTrue(poles[1].matches("GON-SAD-PS1-2 BS_\\d{12}_\\d+ 8 25.603 221.5639 220.5")); // from pole 1
        assertArrayEquals(poles, poleRows());
    }

    @Test
    public void addMoreWithoutLocationHeightOrDistanceShowsItsToastAndSavesNothing() throws Exception {
        PoleSurveyNewActivity pole = poleSurvey(surveyOnt());
        // CALCULATE before any capture is refused with its own toast.
        click(pole, R.id.cal_dis);
        assertEquals("Capture Location First", ShadowToast.getTextOfLatestToast());
        // Step i fixes what toast i complains about, so each Add More press fails at the next
        // check in turn: location, height, CALCULATE, then the VLE distance, which is never typed.
        // The last step is empty because nothing follows it.
        Runnable[] steps = {() -> { fixLocation(25.601, 85.1); click(pole, R.id.cap_loc); },
                () -> type(pole, R.id.height, "9"), () -> click(pole, R.id.cal_dis), () -> { }};
        String[] toasts = {"Capture Location", "Enter height", "Click on CALCULATE to get distance", "Click on CALCULATE to get distance by vle"};
        for (int i = 0; i < toasts.length; i++) {
            click(pole, R.id.add);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            steps[i].run();
        }
        // Every press was refused, so the form is still on pole 1 and nothing was saved.
        assertEquals("Pole 1", text(pole, R.id.pole_count_sr));
        assertFalse(Remember.containsKey(Constants.POLE_OFF_DATA));
        assertEquals(0, poleRows().length);
    }

    @Test
    public void backThenExitEmptiesThePoleTableAndListWhileCancelKeepsThem() throws Exception {
        PoleSurveyNewActivity pole = poleSurvey(surveyOnt());
        addFirstPole(pole);
        pole.onBackPressed();
        // Cancel must keep the screen open and the saved pole.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(pole.isFinishing());
        assertEquals(1, poleRows().length);
        pole.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Exit finishes the activity, and the test waits for that before reading the table.
        await(pole::isFinishing);
        assertEquals(0, poleRows().length);
        assertFalse(Remember.containsKey(Constants.POLE_OFF_DATA));
        // The -1 default proves POLE_POS was written back as 0 rather than removed.
        assertEquals(0, Remember.getInt(Constants.POLE_POS, -1));
    }

    /** Started by intent, with what the login, ONT and adjacent village screens store for a pole survey of Sadisopur. */
    PoleSurveyActivity poleList() {
        // The GP, village and serial number are the values the first row's number GON-SAD-PS1-1
        // goes with.
        Remember.putString(Constants.VLE_GP, "Gonpura");
        Remember.putString(Constants.ADJ_VILL, "Sadisopur");
        Remember.putInt(Constants.SERIAL_NO, 1);
        // The ONT position the first row measures from: 25.6 to 25.601 gives 110.7819 m.
        Remember.putString(Constants.ONT_CURR_LAT, "25.6");
        Remember.putString(Constants.ONT_CURR_LNG, "85.1");
        return Robolectric.buildActivity(PoleSurveyActivity.class, new Intent(app, PoleSurveyActivity.class)).setup().get();
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not bound, such as one below
     * the screen, and row() passes that null on.
     */
    static View row(PoleSurveyActivity list, int position) {
        RecyclerView.ViewHolder holder = list.poleRecycler.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /**
     * Throws if the row is unbound, so callers read only rows on screen.
     */
    static String text(PoleSurveyActivity list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    @Config(qualifiers = "h3000dp") // every row on the screen
    public void listRowsAreNumberedMeasuredPhotographedAddedAndSubmittedAsPoleData() throws Exception {
        PoleSurveyActivity list = poleList();
        assertEquals("GON-SAD-PS1-1", text(list, 0, R.id.et_pole_no));
        measurePole(row(list, 0), 25.601, "9", "110");
        assertEquals("25.601 110.7819 mts", text(list, 0, R.id.lat) + " " + text(list, 0, R.id.et_distance));

        // With the camera and storage granted, the photo button launches the camera instead of
        // asking for permissions.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(row(list, 0).findViewById(R.id.cap_pic).performClick()); // hidden, as the adapter leaves it, but wired
        takePhoto(list, 2100, 1500);
        await(() -> row(list, 0).findViewById(R.id.img_preview_1).getVisibility() == View.VISIBLE);
        // 1680x1200 keeps the 7:5 ratio of the 2100x1500 photo, each side scaled by 0.8.
        assertEquals("1680x1200", size(row(list, 0))); // its shape kept

        click(list, R.id.add);
        await(() -> row(list, 1) != null);
        // Adding a row rebinds row 0, which then shows its VLE distance as "110.0"; appending "5"
        // makes "110.05", which the stored pole must carry.
        assertEquals("110.0", text(list, 0, R.id.et__distance_manual)); // rebound, and edited further
        ((TextView) row(list, 0).findViewById(R.id.et__distance_manual)).getEditableText().append("5");
        assertEquals("GON-SAD-PS1-2", text(list, 1, R.id.et_pole_no));
        measurePole(row(list, 1), 25.603, "8", "220");
        assertEquals("221.5639 mts", text(list, 1, R.id.et_distance)); // from pole 1
        click(list, R.id.next_btn);
        next(list, LastDropActivity.class);
        String[] poles = stored(Constants.POLE_DATA);
        assertEquals(2, poles.length);
        // This screen stores heights and VLE distances as decimals ("9.0", "110.05"), unlike the
        // "9" from the one-at-a-time form.
        assertTrue(poles[0].matches("GON-SAD-PS1-1 BS_\\d{12}_\\d+ 9.0 25.601 110.7819 110.05"));
        assertTrue(poles[1].matches("GON-SAD-PS1-2 BS_\\d{12}_\\d+ 8.0 25.603 221.5639 220.0"));
    }

    /** The size of the photo a row shows. */
    static String size(View row) {
        // Reads the bitmap the row's preview holds to get its pixel size.
        Bitmap photo = ((BitmapDrawable) ((ImageView) row.findViewById(R.id.img_preview_1)).getDrawable()).getBitmap();
        return photo.getWidth() + "x" + photo.getHeight();
    }

    @Test
    public void submitChecksEveryRowNotOnlyTheOneBoundLast() {
        PoleSurveyActivity list = poleList();
        measurePole(row(list, 0), 25.601, "9", "110");
        click(list, R.id.add);
        // At the default screen height row 1 is not bound, yet Next must still find its empty
        // fields.
        assertNull(row(list, 1)); // below the screen, so not bound
        click(list, R.id.next_btn);
        assertEquals("Fill in all details of Pole 2", ShadowToast.getTextOfLatestToast());
        assertFalse(Remember.containsKey(Constants.POLE_DATA));
    }

    @Test
    public void anUnfinishedRowShowsItsToastAndAddsSubmitsOrPhotographsNothing() {
        PoleSurveyActivity list = poleList();
        View row = row(list, 0);
        row.findViewById(R.id.cal_dis).performClick();
        assertEquals("Capture location first", ShadowToast.getTextOfLatestToast());
        Runnable[] steps = {() -> { fixLocation(25.601, 85.1); row.findViewById(R.id.cap_loc).performClick(); },
                () -> type(list, R.id.height, "9"), () -> row.findViewById(R.id.cal_dis).performClick(), () -> { }};
        String[] toasts = {"Capture Location", "Enter height", "Click on CALCULATE to get distance", "Click on CALCULATE to get distance by vle"};
        for (int i = 0; i < toasts.length; i++) {
            // Alternates Add More and Next, so both buttons are shown to run the same checks in
            // the same order.
            click(list, i % 2 == 0 ? R.id.add : R.id.next_btn);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            steps[i].run();
        }
        // Every Add More was refused, so the list still has its single row.
        assertEquals(1, list.adapter.getItemCount());
        assertFalse(Remember.containsKey(Constants.POLE_DATA));

        row.findViewById(R.id.cap_pic).performClick(); // without the camera permission it is asked for
        // Without the camera permission the photo button asks for it instead of starting the
        // camera.
        assertEquals(Manifest.permission.CAMERA, shadowOf(list).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric records the permission prompt as a started activity; once it is consumed, no
        // camera intent may follow.
        shadowOf(list).getNextStartedActivity(); // the permission prompt
        assertNull(shadowOf(list).getNextStartedActivity());
    }
}
