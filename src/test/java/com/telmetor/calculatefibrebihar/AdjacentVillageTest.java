/*
 * Drives AdjacentVillageActivity under Robolectric after surveyOnt has finished an ONT survey that
 * stores four adjacent villages. answerNo picks a village, enters 120 households, answers that
 * fibre is not feasible and confirms the dialog; notFeasible also expects MainActivity to open
 * next. The tests read Remember afterwards to check what was stored. They cover a single
 * not-feasible village, the run down to the last village, which ends the survey for good, and an
 * empty household count, which stops the send.
 */
package com.telmetor.calculatefibrebihar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.telmetor.calculatefibrebihar.activity.AdjacentVillageActivity;
import com.telmetor.calculatefibrebihar.activity.MainActivity;
import com.telmetor.calculatefibrebihar.util.Constants;
import com.telmetor.calculatefibrebihar.util.Remember;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** An adjacent village where fibre is not feasible is sent at once. */
public class AdjacentVillageTest extends SurveyTestSupport {

    /** Chooses the village at the position, enters households, answers No and confirms. */
    public static void answerNo(AdjacentVillageActivity adjacent, int position) {
        ((Spinner) adjacent.findViewById(R.id.sp_adj_vill)).setSelection(position);
        // The condition is already true, so this wait only lets pending work run after the
        // selection before the fields are filled.
        await(() -> true);
        type(adjacent, R.id.et_total_household, "120");
        ((RadioButton) adjacent.findViewById(R.id.rb_ont_no)).setChecked(true);
        click(adjacent, R.id.next_btn);
        answerDialog(DialogInterface.BUTTON_POSITIVE);
    }

    /** Answers No for the village at the position: the home screen opens. */
    public static void notFeasible(AdjacentVillageActivity adjacent, int position) {
        answerNo(adjacent, position);
        next(adjacent, MainActivity.class);
    }

    @Test
    public void notFeasibleVillageIsSentAndTheRemainingListReplacesTheStoredOne() {
        AdjacentVillageActivity adjacent = surveyOnt();
        // The village at position 1 ends up stored as Kurthaul with id 102. The count of villages
        // left falls from 4 to 3, Kurthaul leaves the stored list and the serial number becomes 1.
        notFeasible(adjacent, 1);
        assertEquals("102", Remember.getString(Constants.ADJ_VILL_ID, ""));
        assertEquals("Kurthaul", Remember.getString(Constants.ADJ_VILL, ""));
        assertEquals("3", Remember.getString(Constants.TOT_ADJ_VILL, ""));
        assertFalse(Remember.getString(Constants.ADJ_VILL_LIST, "").contains("Kurthaul"));
        assertEquals(1, Remember.getInt(Constants.SERIAL_NO, 0));
        assertTrue(adjacent.isFinishing());
    }

    @Test
    public void lastVillageEndsTheSurveyForGood() {
        surveyOnt();
        // Each of the three passes sends the first village of a newly built activity, taking the
        // count from 4 down to 1, so the activity built next holds only the last village.
        for (int left = 4; left > 1; left--) {
            notFeasible(Robolectric.buildActivity(AdjacentVillageActivity.class).setup().get(), 0);
        }
        AdjacentVillageActivity last = Robolectric.buildActivity(AdjacentVillageActivity.class).setup().get();
        answerNo(last, 0);
        // The completion dialog is read only once the last village's send has set LAST_VILL_DONE.
        await(() -> Remember.getBoolean("LAST_VILL_DONE", false));
        assertEquals("Congratulations! You have done survey for all assigned villages", dialogMessage());
        answerDialog(DialogInterface.BUTTON_POSITIVE); // FinishSurveyListener
        next(last, MainActivity.class);
        // Going back home leaves no dialog showing and resets the serial number to 0.
        assertEquals("", dialogMessage());
        assertEquals(0, Remember.getInt(Constants.SERIAL_NO, -1));

        // A screen opened after the survey has ended shows a shorter message and finishes itself
        // once the message is confirmed.
        AdjacentVillageActivity again = Robolectric.buildActivity(AdjacentVillageActivity.class).setup().get();
        assertEquals("You have done survey for all assigned villages", dialogMessage());
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(again.isFinishing());
    }

    @Test
    public void emptyHouseholdCountShowsItsToastAndSendsNothing() {
        AdjacentVillageActivity adjacent = surveyOnt();
        ((RadioButton) adjacent.findViewById(R.id.rb_ont_no)).setChecked(true);
        click(adjacent, R.id.next_btn);
        assertEquals("Enter total available household in selected village", ShadowToast.getTextOfLatestToast());
        // The toast is the only effect: no activity starts and the stored village count stays at
        // 4.
        assertNull(shadowOf(adjacent).getNextStartedActivity());
        assertEquals("4", Remember.getString(Constants.TOT_ADJ_VILL, ""));
    }
}
