/*
 * Covers the splash's routing and the two-step login. runSplash builds SplashActivity, advances
 * the main looper 5 s and checks which screen was started. Login types a CSC ID into
 * LoginActivity; the server issues an OTP, the OTP step appears, and server.lastOtp supplies what
 * was sent. The failure cases check that bad input is stopped on the device, that a rejected ID or
 * OTP returns to the ID step, and that an unreachable server leaves the screen usable.
 */
package com.telmetor.calculatefibrebihar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.EditText;

import com.telmetor.calculatefibrebihar.activity.LoginActivity;
import com.telmetor.calculatefibrebihar.activity.MainActivity;
import com.telmetor.calculatefibrebihar.activity.SplashActivity;
import com.telmetor.calculatefibrebihar.util.Constants;
import com.telmetor.calculatefibrebihar.util.Remember;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The splash routes by IS_LOGIN; log in with a CSC ID and the OTP sent for it. */
public class StartAndLoginTest extends SurveyTestSupport {

    public static void runSplash(Class<?> expected) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the looper clock 5000 ms, so any start the splash posts within that time runs
        // before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(expected.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashOpensLoginForANewUserAndHomeOnceLoggedIn() {
        // IS_LOGIN is unset here, so the splash opens login.
        runSplash(LoginActivity.class);
        Remember.putBoolean(Constants.IS_LOGIN, true);
        runSplash(MainActivity.class);
    }

    @Test
    public void splashWaitsForTheLocationPermission() {
        // With location denied, the splash must ask for it instead of moving on.
        shadowOf(app).denyPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(splash.locationPermissionRequest, shadowOf(splash).getLastRequestedPermission().requestCode);
        // Robolectric records the permission prompt as a started activity; after it, nothing else
        // may have started.
        shadowOf(splash).getNextStartedActivity(); // the permission prompt
        assertNull(shadowOf(splash).getNextStartedActivity());

        // denied: the splash closes instead of asking again
        splash.onRequestPermissionsResult(splash.locationPermissionRequest, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void logInStoresTheProfileAndOpensHome() {
        MainActivity main = logIn();
        assertTrue(Remember.getBoolean(Constants.IS_LOGIN, false));
        assertEquals(CSC_ID, Remember.getString(Constants.CSC_ID, ""));
        assertEquals("Ramesh Kumar", Remember.getString(Constants.VLE_NAME, ""));
        assertEquals("Gonpura", Remember.getString(Constants.VLE_GP, ""));
        assertTrue(Remember.getString("BUILDING_LIST", "").contains("Primary School"));
        assertTrue(Remember.getString(Constants.ADJ_VILL_LIST, "").contains("\"id\":103"));
        assertEquals("4", Remember.getString(Constants.TOT_ADJ_VILL, ""));
        // The default is true, so this passes only if login stored false.
        assertFalse(Remember.getBoolean(Constants.IS_ONT_SURVEY, true));
        assertEquals("Ramesh Kumar", text(main, R.id.vle_name));
    }

    @Test
    public void wrongLengthIdOrOtpShowsItsErrorAndSendsNothing() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // "BR01234" has 7 characters against the 12 of CSC_ID, so it is rejected before any
        // request.
        type(login, R.id.ed_phone, "BR01234");
        click(login, R.id.next_btn);
        assertEquals("Please enter valid CSC ID", ((EditText) login.findViewById(R.id.ed_phone)).getError().toString());
        // No OTP for CSC_ID on the server shows that no request was sent.
        assertNull(server.lastOtp(CSC_ID));

        type(login, R.id.ed_phone, CSC_ID);
        click(login, R.id.next_btn);
        await(() -> visible(login, R.id.otp_lay));
        assertEquals("Continue", text(login, R.id.next_btn));
        // A 3-digit OTP is rejected on the device with a field error.
        type(login, R.id.txt_pin_entry, "123");
        click(login, R.id.next_btn);
        assertEquals("Please enter valid OTP", ((EditText) login.findViewById(R.id.txt_pin_entry)).getError().toString());
    }

    @Test
    public void unknownIdOrWrongOtpReturnsToTheIdStep() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.ed_phone, "XX0000000000");
        click(login, R.id.next_btn);
        // The ID step must come back after the server refuses an unknown ID.
        await(() -> login.findViewById(R.id.root).getAlpha() == 1f);
        assertTrue(visible(login, R.id.phn_lay));

        type(login, R.id.ed_phone, CSC_ID);
        click(login, R.id.next_btn);
        await(() -> visible(login, R.id.otp_lay));
        // Picks an OTP that surely differs from the one the server sent.
        String wrongOtp = server.lastOtp(CSC_ID).equals("111111") ? "222222" : "111111";
        type(login, R.id.txt_pin_entry, wrongOtp);
        click(login, R.id.next_btn);
        await(() -> visible(login, R.id.phn_lay));
        assertEquals("Get OTP", text(login, R.id.next_btn));
        // A rejected OTP also clears the entered pin.
        assertEquals("", text(login, R.id.txt_pin_entry));
        assertFalse(Remember.getBoolean(Constants.IS_LOGIN, false));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void serverDownShowsTheMessageAndLeavesTheScreenUsable() {
        // The server is stopped before the request, so the OTP call fails and a toast reports it.
        server.stop();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.ed_phone, CSC_ID);
        click(login, R.id.next_btn);
        await(() -> ShadowToast.getLatestToast() != null);
        // The root's alpha back at 1 and an enabled, relabelled button show the screen did not
        // stay in its waiting state.
        assertEquals(1f, login.findViewById(R.id.root).getAlpha(), 0f);
        assertEquals("Get OTP", text(login, R.id.next_btn));
        assertTrue(login.findViewById(R.id.next_btn).isEnabled());
    }
}
