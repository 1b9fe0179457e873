/*
 * Exercises ONTLocActivity in four situations: a fresh survey run through surveyOnt, a submit made
 * without the needed answers, photo display, and a replay of a survey already stored. The fresh
 * survey must store its answers and the four returned adjacent villages in Remember, and a later
 * login must bring its server id back. The submit must be refused until ONT availability and a
 * captured location are given. Photos must be scaled with their shape kept, and the replay must
 * show the stored answers with the inputs disabled. Tests change the time zone, the Pictures
 * folder and the stored village count to force the cases they check.
 */
package com.telmetor.calculatefibrebihar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.telmetor.calculatefibrebihar.activity.AdjacentVillageActivity;
import com.telmetor.calculatefibrebihar.activity.MainActivity;
import com.telmetor.calculatefibrebihar.activity.ONTLocActivity;
import com.telmetor.calculatefibrebihar.util.Constants;
import com.telmetor.calculatefibrebihar.util.Remember;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.io.IOException;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.TimeZone;

/** The ONT location survey, fresh and replayed. */
public class OntSurveyTest extends SurveyTestSupport {

    @Test
    public void freshSurveyIsSentAndTheVillagesThatComeBackAreStored() {
        TimeZone zone = TimeZone.getDefault();
        // a zone where it is now 15:00 or a little later
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(Math.floorMod(15 - ZonedDateTime.now(ZoneOffset.UTC).getHour() + 12, 24) - 12)));
        AdjacentVillageActivity adjacent;
        try {
            adjacent = surveyOnt();
        } finally {
            // Restored in finally, so a failing survey cannot leave later tests in the changed
            // zone.
            TimeZone.setDefault(zone);
        }
        // Hour 15 or 16 is accepted, since the clock may pass the hour while the survey runs; it
        // also shows the time is stored in the default zone's local time.
        assertTrue(Remember.getString(Constants.ONT_SUR_TIME, "").matches("\\d{4}-\\d\\d-\\d\\d 1[56]:\\d\\d:\\d\\d"));
        assertTrue(Remember.getBoolean(Constants.IS_ONT_SURVEY, false));
        assertEquals("25.6", Remember.getString(Constants.ONT_CURR_LAT, ""));
        assertEquals("Gram Panchayat Bhawan", Remember.getString(Constants.ONT_LOC, ""));
        assertEquals("Yes", Remember.getString(Constants.ONT_AVA, ""));
        assertEquals("n/a", Remember.getString(Constants.ONT_IMAGE, ""));
        assertEquals("4", Remember.getString(Constants.TOT_ADJ_VILL, ""));
        assertEquals("4", text(adjacent, R.id.et_tot_avai_vill));
        // The four returned villages appear both in the count field and as the spinner's entries.
        assertEquals(4, ((Spinner) adjacent.findViewById(R.id.sp_adj_vill)).getCount());

        // the stand-in recorded the survey: a new log-in gets its id back
        String ontSurveyId = Remember.getString(Constants.ONT_SURV_RESP_ID, "");
        // The id is cleared so that only the next login can restore it, together with
        // IS_ONT_SURVEY.
        Remember.putString(Constants.ONT_SURV_RESP_ID, "");
        logIn();
        assertEquals(ontSurveyId, Remember.getString(Constants.ONT_SURV_RESP_ID, ""));
        assertTrue(Remember.getBoolean(Constants.IS_ONT_SURVEY, false));
    }

    @Test
    public void submitWithoutACapturedLocationSendsNothing() {
        MainActivity main = logIn();
        click(main, R.id.next_btn);
        ONTLocActivity ont = next(main, ONTLocActivity.class);
        click(ont, R.id.sub_ont_survey);
        // Availability is checked before the captured location.
        assertEquals("Select ONT available Yes or No", ShadowToast.getTextOfLatestToast());
        ((RadioButton) ont.findViewById(R.id.rb_ont_ava_no)).setChecked(true);
        click(ont, R.id.sub_ont_survey);
        assertEquals("Click on capture location", ShadowToast.getTextOfLatestToast());
        assertFalse(Remember.getBoolean(Constants.IS_ONT_SURVEY, false));
        assertNull(shadowOf(ont).getNextStartedActivity());
    }

    /** The size of the photo the screen shows. */
    static String size(ONTLocActivity ont) {
        // Assumes the preview holds a BitmapDrawable; the text is its bitmap's width and height.
        BitmapDrawable photo = (BitmapDrawable) ((ImageView) ont.findViewById(R.id.img_preview_1)).getDrawable();
        return photo.getBitmap().getWidth() + "x" + photo.getBitmap().getHeight();
    }

    @Test
    public void photosAreShownWithTheirShapeKept() throws IOException {
        MainActivity main = logIn();
        click(main, R.id.next_btn);
        ONTLocActivity ont = next(main, ONTLocActivity.class);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // a Pictures folder that can't be written to: the spare temp file there can't be made
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // delete succeeds only on an empty folder. A symbolic link to /proc then takes its place,
        // and /proc refuses new files, so createImageTempFile fails there.
        assertTrue(pictures.delete());
        Files.createSymbolicLink(pictures.toPath(), Paths.get("/proc"));

        click(ont, R.id.click_photo);
        takePhoto(ont, 2100, 1500);
        // 2100x1500 becomes 1680x1200: both sides are multiplied by 0.8, which keeps the 7:5
        // shape.
        assertEquals("1680x1200", size(ont));
        // The progress indicator is hidden once the photo is shown.
        assertFalse(visible(ont, R.id.progress_1));
        click(ont, R.id.click_photo);
        takePhoto(ont, 2048, 1536); // no side over 2048: kept as it is
        assertEquals("2048x1536", size(ont));
    }

    @Test
    public void replayShowsTheStoredSurveyLockedAndFetchesTheVillages() {
        surveyOnt();
        // Clearing the stored count makes the replayed submit fetch the villages again, after
        // which the count reads 4 once more.
        Remember.putString(Constants.TOT_ADJ_VILL, "");
        ONTLocActivity ont = Robolectric.buildActivity(ONTLocActivity.class).setup().get();
        // In a replay the capture button and the building spinner are disabled, while the stored
        // answers fill the radio button, latitude and spinner.
        assertFalse(ont.findViewById(R.id.cap_loc).isEnabled());
        assertFalse(ont.findViewById(R.id.spGovtBuilding).isEnabled());
        assertTrue(((RadioButton) ont.findViewById(R.id.rb_ont_ava_yes)).isChecked());
        assertEquals("25.6", text(ont, R.id.lat));
        assertEquals("Gram Panchayat Bhawan", ((Spinner) ont.findViewById(R.id.spGovtBuilding)).getSelectedItem());

        click(ont, R.id.sub_ont_survey);
        next(ont, AdjacentVillageActivity.class);
        assertEquals("4", Remember.getString(Constants.TOT_ADJ_VILL, ""));
        // Going on from the replay records "ont" as the start point type.
        assertEquals("ont", Remember.getString(Constants.START_POINT_TYPE, ""));
    }
}
