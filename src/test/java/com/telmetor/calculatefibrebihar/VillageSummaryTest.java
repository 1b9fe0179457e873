/*
 * Tests VillageSummaryActivity, which lists each adjacent village with a Completed or Pending
 * status fetched from the server and filters that list by a search box. One test shows that the
 * search ignores case and matches anywhere in a name. Another holds a raw socket open so that the
 * reply only arrives after the screen is destroyed, and checks that the late reply is not applied.
 * The last test stops the server and checks the error message.
 */
package com.telmetor.calculatefibrebihar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telmetor.calculatefibrebihar.activity.VillageSummaryActivity;
import com.telmetor.calculatefibrebihar.api.RetroSingleton;
import com.telmetor.calculatefibrebihar.model.AdjacentVillSurveyRequest;
import com.telmetor.calculatefibrebihar.util.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The survey status of every adjacent village, and its search. */
public class VillageSummaryTest extends SurveyTestSupport {

    /**
     * Reads only the row views the RecyclerView has laid out, not the adapter's data, as "name
     * status" strings such as "Parsa Pending".
     */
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
        // Surveys village 101 directly through the REST API, blocking until the first reply, so
        // the server reports it as surveyed and the screen shows "Completed".
        RetroSingleton.getInstance().getRestApi().adjacent_full_survey(surveyed).toBlocking().first();

        VillageSummaryActivity summary = Robolectric.buildActivity(VillageSummaryActivity.class).setup().get();
        await(() -> summary.adapter != null);
        assertEquals(List.of("Sadisopur Completed", "Kurthaul Pending", "Parsa Pending", "Bhusaula Pending"), rows(summary));
        assertEquals(1f, summary.findViewById(R.id.root).getAlpha(), 0f);

        // "SAdi" still matches Sadisopur, so matching ignores case.
        type(summary, R.id.txtSearch, "SAdi");
        assertEquals(List.of("Sadisopur Completed"), rows(summary));
        // "ur" occurs in the middle of both Sadisopur and Kurthaul, so a match can start anywhere
        // in the name, not only at its start.
        type(summary, R.id.txtSearch, "ur");
        assertEquals(List.of("Sadisopur Completed", "Kurthaul Pending"), rows(summary));
        type(summary, R.id.txtSearch, "");
        assertEquals(4, rows(summary).size());
    }

    @Test
    public void aReplyAfterTheScreenIsGoneIsDropped() throws Exception {
        // a server that answers only once the screen is gone
        try (ServerSocket held = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("survey.api.url", "http://127.0.0.1:" + held.getLocalPort() + "/fiber_to_home/API/");
            ActivityController<VillageSummaryActivity> summary = Robolectric.buildActivity(VillageSummaryActivity.class).setup();
            // Blocks until the screen's request connects, so the screen is destroyed while its
            // call is still waiting.
            try (Socket request = held.accept()) {
                summary.pause().stop().destroy();
                String reply = "{\"status\":1,\"msg\":\"\",\"adjacent_villages_list\":[{\"id\":101,\"village\":\"Sadisopur\",\"survey_status\":0}]}";
                // Content-Length uses the string length, which equals the byte count only because
                // the reply is plain ASCII.
                request.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + reply.length()
                        + "\r\nConnection: close\r\n\r\n" + reply).getBytes(StandardCharsets.UTF_8));
                // Closing the output side ends the response, so the client can finish reading it.
                request.shutdownOutput();
                Thread.sleep(500); // read and handed to the main thread
            }
            await(() -> true);
            // The adapter stays null because the reply that arrived after destroy was not applied
            // to the screen.
            assertNull(summary.get().adapter);
            assertFalse(summary.get().progressDialog.isShowing());
        }
    }

    @Test
    public void summaryWithTheServerDownShowsTheMessage() {
        server.stop();
        VillageSummaryActivity summary = Robolectric.buildActivity(VillageSummaryActivity.class).setup().get();
        // A failed request must both show the message and close the progress dialog.
        await(() -> shows(summary, "Something went wrong!Please Try again later"));
        assertFalse(summary.progressDialog.isShowing());
    }
}
