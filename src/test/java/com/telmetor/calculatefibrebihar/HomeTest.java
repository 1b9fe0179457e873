/*
 * Checks MainActivity after logIn: the profile fields, the drawer's items and the activities they
 * open, the logout confirmation, and the rate and share actions. select sends an item id through
 * the NavigationView menu the way a tap on the item would. canOpen registers a viewer that
 * resolves one URI, so the test decides which of the rate action's URIs can be opened. The rate
 * test turns Robolectric's activity checking on and off around these registrations.
 */
package com.telmetor.calculatefibrebihar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.Menu;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.telmetor.calculatefibrebihar.activity.AboutUsActivity;
import com.telmetor.calculatefibrebihar.activity.LoginActivity;
import com.telmetor.calculatefibrebihar.activity.MainActivity;
import com.telmetor.calculatefibrebihar.activity.ONTLocActivity;
import com.telmetor.calculatefibrebihar.activity.SyncToServerActivity;
import com.telmetor.calculatefibrebihar.activity.VillageSummaryActivity;
import com.telmetor.calculatefibrebihar.util.Constants;
import com.telmetor.calculatefibrebihar.util.Remember;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The home screen, its drawer, log out, about, rate and share. */
public class HomeTest extends SurveyTestSupport {

    public static void select(MainActivity main, int item) {
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // performIdentifierAction with flags 0 invokes the menu's item-selected handling for that
        // id.
        menu.performIdentifierAction(item, 0);
    }

    @Test
    public void homeShowsTheProfileAndItsDrawerGoesWhereItsItemsSay() {
        MainActivity main = logIn();
        assertEquals("9876543210", text(main, R.id.vle_mob));
        assertEquals("Bihar", text(main, R.id.tv_state));
        assertEquals("Patna", text(main, R.id.tv_district));
        assertEquals("Phulwari", text(main, R.id.tv_block));
        assertEquals("Gonpura", text(main, R.id.tv_gp));

        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        click(main, R.id.menu);
        // Robolectric draws no frames: the drawer's slide goes on through computeScroll
        await(() -> { drawer.computeScroll(); return drawer.isDrawerOpen(GravityCompat.START); });
        select(main, R.id.home_fragment);
        // isDrawerVisible stays true while any part of the drawer is still on screen, so this
        // waits for the closing slide to end, not just to begin.
        await(() -> { drawer.computeScroll(); return !drawer.isDrawerVisible(GravityCompat.START); });

        select(main, R.id.summary);
        next(main, VillageSummaryActivity.class);
        select(main, R.id.sync);
        next(main, SyncToServerActivity.class);
        select(main, R.id.aboutus_fragment);
        AboutUsActivity about = next(main, AboutUsActivity.class);
        assertEquals("Version : 1.0", text(about, R.id.tv_version));
        // The home screen's next button opens the ONT location survey.
        click(main, R.id.next_btn);
        next(main, ONTLocActivity.class);
    }

    @Test
    public void logOutAsksFirstThenOpensLogin() {
        MainActivity main = logIn();
        select(main, R.id.logout);
        assertEquals("Do you want to logout?", dialogMessage());
        // Cancelling keeps IS_LOGIN true and starts nothing. Only the positive answer clears it,
        // opens LoginActivity and finishes the home screen.
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(Remember.getBoolean(Constants.IS_LOGIN, false));
        assertNull(shadowOf(main).getNextStartedActivity());

        select(main, R.id.logout);
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertFalse(Remember.getBoolean(Constants.IS_LOGIN, true));
        next(main, LoginActivity.class);
        assertTrue(main.isFinishing());
    }

    /**
     * Registers a ResolveInfo for a VIEW intent on exactly this URI, so the package manager
     * resolves an intent for it once activity checking is on.
     */
    public void canOpen(String uri) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "viewer";
        info.activityInfo.name = "Viewer";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
    }

    @Test
    public void rateOpensTheStoreOrItsWebPageAndShareOffersTheLink() {
        String id = "details?id=" + app.getPackageName();
        // Built directly rather than through logIn.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With checkActivities on, starting an intent that nothing resolves throws instead of
        // being recorded. The rate action can therefore only open a URI that canOpen has
        // registered.
        shadowOf(app).checkActivities(true);
        canOpen("http://play.google.com/store/apps/" + id);
        // Only the web page resolves at this point, so rate opens the http store page.
        select(main, R.id.rate_fragment);
        assertEquals("http://play.google.com/store/apps/" + id, shadowOf(main).getNextStartedActivity().getDataString());

        // Once the market URI resolves as well, it is the one opened: the store app comes first
        // and the web page is the fallback.
        canOpen("market://" + id);
        select(main, R.id.rate_fragment);
        assertEquals("market://" + id, shadowOf(main).getNextStartedActivity().getDataString());

        // Checking is switched off so the share chooser can start without a registered target.
        shadowOf(app).checkActivities(false);
        select(main, R.id.share_feedback_fragment);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real share intent in EXTRA_INTENT. Its text holds the https
        // store link, while the rate fallback used http.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/" + id));
    }
}
