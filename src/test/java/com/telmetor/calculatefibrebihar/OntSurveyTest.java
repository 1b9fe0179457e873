package com.telmetor.calculatefibrebihar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

/** Jobs 7 and 8: the ONT location survey, fresh and replayed. */
public class OntSurveyTest extends SurveyTestSupport {

    @Test
    public void freshSurveyIsSentAndTheVillagesThatComeBackAreStored() {
        AdjacentVillageActivity adjacent = surveyOnt();
        assertTrue(Remember.getBoolean(Constants.IS_ONT_SURVEY, false));
        assertEquals("25.6", Remember.getString(Constants.ONT_CURR_LAT, ""));
        assertEquals("Gram Panchayat Bhawan", Remember.getString(Constants.ONT_LOC, ""));
        assertEquals("Yes", Remember.getString(Constants.ONT_AVA, ""));
        assertEquals("n/a", Remember.getString(Constants.ONT_IMAGE, ""));
        assertEquals("4", Remember.getString(Constants.TOT_ADJ_VILL, ""));
        assertEquals("4", text(adjacent, R.id.et_tot_avai_vill));
        assertEquals(4, ((Spinner) adjacent.findViewById(R.id.sp_adj_vill)).getCount());

        // the stand-in recorded the survey: a new log-in gets its id back
        String ontSurveyId = Remember.getString(Constants.ONT_SURV_RESP_ID, "");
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
        ((RadioButton) ont.findViewById(R.id.rb_ont_ava_no)).setChecked(true);
        click(ont, R.id.sub_ont_survey);
        assertEquals("Click on capture location", ShadowToast.getTextOfLatestToast());
        assertFalse(Remember.getBoolean(Constants.IS_ONT_SURVEY, false));
        assertNull(shadowOf(ont).getNextStartedActivity());
    }

    @Test
    public void replayShowsTheStoredSurveyLockedAndFetchesTheVillages() {
        surveyOnt();
        Remember.putString(Constants.TOT_ADJ_VILL, "");
        ONTLocActivity ont = Robolectric.buildActivity(ONTLocActivity.class).setup().get();
        assertFalse(ont.findViewById(R.id.cap_loc).isEnabled());
        assertFalse(ont.findViewById(R.id.spGovtBuilding).isEnabled());
        assertTrue(((RadioButton) ont.findViewById(R.id.rb_ont_ava_yes)).isChecked());
        assertEquals("25.6", text(ont, R.id.lat));
        assertEquals("Gram Panchayat Bhawan", ((Spinner) ont.findViewById(R.id.spGovtBuilding)).getSelectedItem());

        click(ont, R.id.sub_ont_survey);
        next(ont, AdjacentVillageActivity.class);
        assertEquals("4", Remember.getString(Constants.TOT_ADJ_VILL, ""));
        assertEquals("ont", Remember.getString(Constants.START_POINT_TYPE, ""));
    }
}
