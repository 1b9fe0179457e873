/*
 * Takes a survey through two poles to LastDropActivity and checks that submitting stores exactly
 * one SaveEntity_Survey row. The row must hold the pole list, the distances, the village answers
 * and the VLE and backup answers, and the sync screen must then send the row and empty the table.
 * A second test clicks submit on an empty form repeatedly, filling one more field after each
 * toast, which pins down the order of the checks. savedSurveys reads the offline table through
 * offMain.
 */
package com.telmetor.calculatefibrebihar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.Gson;
import com.telmetor.calculatefibrebihar.activity.LastDropActivity;
import com.telmetor.calculatefibrebihar.activity.PoleSurveyNewActivity;
import com.telmetor.calculatefibrebihar.activity.SyncToServerActivity;
import com.telmetor.calculatefibrebihar.database.DatabaseClient_Survey;
import com.telmetor.calculatefibrebihar.database.SaveEntity_Survey;
import com.telmetor.calculatefibrebihar.util.Constants;
import com.telmetor.calculatefibrebihar.util.Remember;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The last drop saves the village's survey offline as one row, which the sync sends. */
public class LastDropTest extends SurveyTestSupport {

    List<SaveEntity_Survey> savedSurveys() throws Exception {
        // Each call queries the table anew, so a read after the sync reflects the rows it removed.
        return offMain(() -> DatabaseClient_Survey.getInstance(app).getAppDatabase().save_survey_dao().getAll());
    }

    /** From the adjacent village screen, two poles through PoleSurveyNewActivity, then the last drop filled in and submitted. */
    SyncToServerActivity surveyTwoPolesAndSubmitTheLastDrop() {
        PoleSurveyNewActivity pole = poleSurvey(surveyOnt());
        addFirstPole(pole);
        LastDropActivity drop = nextLastPole(pole);
        type(drop, R.id.et_vle_name, "Ramesh Kumar");
        type(drop, R.id.et_vle_address, "Ward 4, Gonpura");
        type(drop, R.id.et_vle_mobile, "9876543210");
        // Sets the position that cap_loc then captures; its latitude reappears as the row's
        // csc_center_lat.
        fixLocation(25.6005, 85.1002);
        click(drop, R.id.cap_loc);
        drop.electricityYes.setChecked(true);
        drop.extraPolesYes.setChecked(true);
        type(drop, R.id.et_extra_poles_count, "2");
        click(drop, R.id.sub_last_drop);
        SyncToServerActivity sync = next(drop, SyncToServerActivity.class);
        // The button label is awaited so the sync screen has loaded before its saved rows are
        // read.
        await(() -> text(sync, R.id.sync_build).equals("Sync Survey To Server"));
        return sync;
    }

    @Test
    public void aSurveyThroughTwoPolesAndTheLastDropIsSavedAsOneRowThatSyncSends() throws Exception {
        SyncToServerActivity sync = surveyTwoPolesAndSubmitTheLastDrop();
        List<SaveEntity_Survey> saved = savedSurveys();
        assertEquals(1, saved.size());
        SaveEntity_Survey survey = saved.get(0);
        // The row's pole list serialised by Gson must equal the JSON kept under POLE_OFF_DATA, so
        // the preference and the table agree.
        assertEquals(Remember.getString(Constants.POLE_OFF_DATA, ""), new Gson().toJson(survey.getPole_details()));
        assertEquals(2, survey.getPole_details().size());
        assertEquals("332.3458", survey.getTotal_distance_from_gp()); // 110.7819 + 221.5639
        assertEquals("330.5", survey.getTotal_distance_from_gp_by_vle());
        assertEquals("101 Yes 120 " + CSC_ID, survey.getAdjacent_village_id() + " " + survey.getOfc_feasible() + " " + survey.getTotal_household() + " " + survey.getCsc_id());
        assertEquals("Ramesh Kumar|25.6005|Yes|Yes|2", survey.getVle_name() + "|" + survey.getCsc_center_lat() + "|"
                + survey.getElectricity_backup() + "|" + survey.getExtra_poles_required() + "|" + survey.getExtra_poles_count());
        // Before any send, the sync screen lists the one saved row.
        assertEquals(1, sync.savedSurveys.size());

        click(sync, R.id.sync_build);
        await(() -> dialogMessage().startsWith("Data Submitted successfully."));
        // A send with one row added and none rejected also updates the stored villages: the count
        // falls from 4 to 3, Sadisopur leaves the list and the offline table ends empty.
        assertEquals("Offline surveys synced: 1 added, 0 not added", ShadowToast.getTextOfLatestToast());
        // the stand-in now counts Sadisopur surveyed: the villages left that it sent back are the other three
        assertEquals("3", Remember.getString(Constants.TOT_ADJ_VILL, ""));
        assertFalse(Remember.getString(Constants.ADJ_VILL_LIST, "").contains("Sadisopur"));
        assertTrue(savedSurveys().isEmpty());
    }

    @Test
    public void anEmptyFieldShowsItsToastAndSavesNothing() throws Exception {
        LastDropActivity drop = Robolectric.buildActivity(LastDropActivity.class).setup().get();
        fixLocation(25.6005, 85.1002);
        // steps[i] fills the field whose toast was just checked, so each click gets one check
        // further. The seventh step is empty because the extra poles count is never typed.
        Runnable[] steps = {() -> type(drop, R.id.et_vle_name, "Ramesh Kumar"), () -> type(drop, R.id.et_vle_address, "Gonpura"),
                () -> type(drop, R.id.et_vle_mobile, "9876543210"), () -> click(drop, R.id.cap_loc),
                () -> drop.electricityNo.setChecked(true), () -> drop.extraPolesYes.setChecked(true), () -> { }};
        // The order in which the form is validated: name, address, mobile, captured location,
        // electricity backup, extra poles required, extra poles count.
        String[] toasts = {"Enter VLE name", "Enter VLE address", "Enter VLE mobile number", "Click on capture location",
                "Select electricity backup", "Select extra poles required", "Enter extra poles count"};
        for (int i = 0; i < toasts.length; i++) {
            click(drop, R.id.sub_last_drop);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            steps[i].run();
        }
        // Even after pending work gets a turn, no activity has started and the table is still
        // empty.
        await(() -> true);
        assertNull(shadowOf(drop).getNextStartedActivity());
        assertTrue(savedSurveys().isEmpty());
    }
}
