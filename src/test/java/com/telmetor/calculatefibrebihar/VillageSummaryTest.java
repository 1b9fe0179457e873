package com.telmetor.calculatefibrebihar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telmetor.calculatefibrebihar.activity.VillageSummaryActivity;
import com.telmetor.calculatefibrebihar.api.RetroSingleton;
import com.telmetor.calculatefibrebihar.model.AdjacentVillSurveyRequest;
import com.telmetor.calculatefibrebihar.util.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Job 6: the survey status of every adjacent village, and its search. */
public class VillageSummaryTest extends SurveyTestSupport {

    public static List<String> rows(VillageSummaryActivity summary) {
        RecyclerView list = laidOut(summary, R.id.vill_summary_recycler);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((android.widget.TextView) row.findViewById(R.id.vill_name)).getText() + " "
                    + ((android.widget.TextView) row.findViewById(R.id.status)).getText());
        }
        return rows;
    }

    @Test
    public void summaryShowsEachVillagesStatusAndSearchFiltersIt() {
        logIn();
        AdjacentVillSurveyRequest surveyed = new AdjacentVillSurveyRequest();
        surveyed.setCsc_id(CSC_ID);
        surveyed.setApp_api_token(Constants.APP_TOKEN);
        surveyed.setAdjacent_village_id("101");
        surveyed.setOfc_feasible("No");
        RetroSingleton.getInstance().getRestApi().adjacent_full_survey(surveyed).toBlocking().first();

        VillageSummaryActivity summary = Robolectric.buildActivity(VillageSummaryActivity.class).setup().get();
        await(() -> summary.adapter != null);
        assertEquals(List.of("Sadisopur Completed", "Kurthaul Pending", "Parsa Pending", "Bhusaula Pending"), rows(summary));
        assertEquals(1f, summary.findViewById(R.id.root).getAlpha(), 0f);

        type(summary, R.id.txtSearch, "SAdi");
        assertEquals(List.of("Sadisopur Completed"), rows(summary));
        type(summary, R.id.txtSearch, "ur");
        assertEquals(List.of("Sadisopur Completed", "Kurthaul Pending"), rows(summary));
        type(summary, R.id.txtSearch, "");
        assertEquals(4, rows(summary).size());
    }

    @Test
    public void summaryWithTheServerDownShowsTheMessage() {
        server.stop();
        VillageSummaryActivity summary = Robolectric.buildActivity(VillageSummaryActivity.class).setup().get();
        await(() -> shows(summary, "Something went wrong!Please Try again later"));
        assertFalse(summary.progressDialog.isShowing());
    }
}
