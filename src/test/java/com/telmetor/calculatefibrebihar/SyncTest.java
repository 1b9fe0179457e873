package com.telmetor.calculatefibrebihar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import com.telmetor.calculatefibrebihar.activity.AdjacentVillageActivity;
import com.telmetor.calculatefibrebihar.activity.MainActivity;
import com.telmetor.calculatefibrebihar.activity.ONTLocActivity;
import com.telmetor.calculatefibrebihar.activity.SyncToServerActivity;
import com.telmetor.calculatefibrebihar.database.DatabaseClient_Survey;
import com.telmetor.calculatefibrebihar.database.SaveEntity_Survey;
import com.telmetor.calculatefibrebihar.database.Save_Survey_dao;
import com.telmetor.calculatefibrebihar.model.PoleDataReq;
import com.telmetor.calculatefibrebihar.util.Constants;
import com.telmetor.calculatefibrebihar.util.Remember;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The surveys saved offline are sent to the survey server, then the table is emptied. */
public class SyncTest extends SurveyTestSupport {

    /**
     * The DAO of the app's survey database; the tests use it both to insert rows and to count what
     * the sync left behind.
     */
    public Save_Survey_dao dao() {
        return DatabaseClient_Survey.getInstance(app).getAppDatabase().save_survey_dao();
    }

    public void saveSurvey(String villageId) throws Exception {
        SaveEntity_Survey survey = new SaveEntity_Survey();
        survey.setCsc_id(CSC_ID);
        survey.setApp_api_token(Constants.APP_TOKEN);
        survey.setAdjacent_village_id(villageId);
        // Survey ids follow the village id, so village 101 becomes "BS_101".
        survey.setAdjacent_village_survey_id("BS_" + villageId);
        survey.setOfc_feasible("Yes");
        // Each saved survey carries exactly one pole record.
        survey.setPole_details(List.of(new PoleDataReq("BS_P" + villageId, "Electricity Pole", "GON-PAR-PS1-1", "9", "25.6", "85.1", "12.5", "12")));
        offMain(() -> { dao().insert(survey); return null; });
    }

    /**
     * Callers must have saved exactly two surveys first, because the assertion below expects the
     * screen to have loaded two rows.
     */
    public SyncToServerActivity syncSaved() {
        SyncToServerActivity sync = Robolectric.buildActivity(SyncToServerActivity.class).setup().get();
        // The button reads "Sync Survey To Server" only once saved rows are found, so waiting for
        // that label means loading has finished.
        await(() -> text(sync, R.id.sync_build).equals("Sync Survey To Server"));
        assertEquals(2, sync.offlineSurveyData.size());
        click(sync, R.id.sync_build);
        return sync;
    }

    @Test
    public void savedSurveysAreSentAndTheTableEmptied() throws Exception {
        saveSurvey("101");
        saveSurvey("102");
        // The assertion below expects 3, which is one more per synced row: 1 + 2 = 3.
        Remember.putInt(Constants.SERIAL_NO, 1);
        SyncToServerActivity sync = syncSaved();
        await(() -> dialogMessage().startsWith("Data Submitted successfully."));
        assertEquals(0, (int) offMain(() -> dao().getAll().size()));
        assertEquals(3, Remember.getInt(Constants.SERIAL_NO, 0));
        // The expected value is 2 because two of the four adjacent villages, 101 and 102, are
        // synced, and two are left unsurveyed.
        assertEquals("2", Remember.getString(Constants.TOT_ADJ_VILL, ""));
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        next(sync, ONTLocActivity.class);
    }

    @Test
    public void syncOfTheLastVillagesEndsTheSurvey() throws Exception {
        surveyOnt();
        saveSurvey("101");
        saveSurvey("102");
        // Parsa and Bhusaula are sent from the adjacent village screen; the saved two remain
        for (int village = 0; village < 2; village++) {
            // These two calls survey Parsa and Bhusaula, so the synced rows cover the last
            // villages that are still pending.
            AdjacentVillageTest.notFeasible(Robolectric.buildActivity(AdjacentVillageActivity.class).setup().get(), 2);
        }
        SyncToServerActivity sync = syncSaved();
        // This message is expected only when the sync leaves no village pending. It leads to
        // MainActivity instead of ONTLocActivity.
        await(() -> dialogMessage().startsWith("Congratulations!"));
        assertTrue(Remember.getBoolean("LAST_VILL_DONE", false));
        assertEquals("0", Remember.getString(Constants.TOT_ADJ_VILL, ""));
        assertEquals(0, (int) offMain(() -> dao().getAll().size()));
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        next(sync, MainActivity.class);
    }

    @Test
    public void failedSyncKeepsTheRowsAndAnEmptyTableSaysSo() throws Exception {
        // The table is still empty here, so the screen reports no data, and the button keeps the
        // label it uses for loading.
        SyncToServerActivity empty = Robolectric.buildActivity(SyncToServerActivity.class).setup().get();
        await(() -> shows(empty, "No Saved Data Found"));
        assertEquals("Get Saved Data", text(empty, R.id.sync_build));

        saveSurvey("101");
        saveSurvey("102");
        // With the server stopped the request fails, and both rows must stay in the table and
        // LAST_VILL_DONE must stay false.
        server.stop();
        syncSaved();
        await(() -> "Something went wrong!Please Try again later".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, (int) offMain(() -> dao().getAll().size()));
        assertFalse(Remember.getBoolean("LAST_VILL_DONE", false));
    }
}
