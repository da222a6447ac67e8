/*
 * Robolectric tests of how a logged-in driver's session ends. The status poll ends it when the
 * server marks the driver blocked or holding another device's IMEI. A pushed profile naming
 * another IMEI ends it, and so does the map's exit item. deviceImei and onTheMapOfThisDevice put
 * the same IMEI on the emulated phone and on the server's driver "1", so only a later change on
 * the server can end the session. loggedOut checks that the session is cleared in three places:
 * the stored id, the cached user and the server's IMEI for the driver.
 */
package com.dornero.goixemotchieudriver.jobs;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.dornero.goixemotchieudriver.Activity.ChangePassActivity;
import com.dornero.goixemotchieudriver.Activity.LogInActivity;
import com.dornero.goixemotchieudriver.Activity.MapsActivity;
import com.dornero.goixemotchieudriver.MainApplication;
import com.dornero.goixemotchieudriver.R;
import com.dornero.goixemotchieudriver.ServerTest;
import com.dornero.goixemotchieudriver.Utils.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SessionTest extends ServerTest {
    /**
     * The two IMEIs only need to differ; the session is kept while the server's IMEI equals the
     * one the TelephonyManager shadow reports.
     */
    private static final String IMEI = "356938035643809";
    private static final String OTHER_IMEI = "490154203237518";

    private static void deviceImei() {
        // READ_PHONE_STATE is granted first, so the app is allowed to read the IMEI set on the
        // shadow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setImei(IMEI);
    }

    /** Waits for the next screen started by name (the map's location permission request has none). */
    private static Intent screenStarted(Class<?> expected) {
        Intent[] next = new Intent[1];
        // The one-slot array lets the lambda keep the intent it pulled. Intents without a
        // component, such as the map's permission request, are consumed, and the next started
        // activity is tried on the following check.
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null && next[0].getComponent() != null);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Waits for the logout to LogInActivity and checks the session is gone here and on the server. */
    private Intent loggedOut() {
        Intent intent = screenStarted(LogInActivity.class);
        assertEquals("", setting().getString(Constants.ID));
        assertNull(MainApplication.getInstance().getmUser());
        assertEquals("", server.store().driver("1").imei);
        return intent;
    }

    /** The driver logged in on this device (the server holds its IMEI), with the map open and the socket connected. */
    private MapsActivity onTheMapOfThisDevice() {
        deviceImei();
        synchronized (server.store()) {
            server.store().driver("1").imei = IMEI;
        }
        login();
        bindSocket();
        MapsActivity map = start(MapsActivity.class);
        // The map is returned only once the server sees driver 1's socket, so pushes to "1" have a
        // connected receiver.
        waitFor(() -> server.connected("1"));
        return map;
    }

    @Test
    public void aBlockedDriverIsLoggedOutByThePoll() {
        login();
        bindSocket();
        synchronized (server.store()) {
            // The driver's active value is set to 2 before the map starts, so the first poll
            // already answers with the block.
            server.store().driver("1").active = 2;
        }
        start(MapsActivity.class);
        // LogInActivity is started with the logout intent, so that the message dialog it opens can
        // be read.
        start(LogInActivity.class, loggedOut());
        assertEquals("Tài khoản của bạn đã bị chặn. Liên hệ 0900000000 để được hỗ trợ", dialogContent());
    }

    @Test
    public void aClosedScreenPollsNoMore() throws Exception {
        login();
        bindSocket();
        // ChangePassActivity serves as a screen that polls; setup() brings it to the resumed
        // state.
        ActivityController<ChangePassActivity> screen = Robolectric.buildActivity(ChangePassActivity.class).setup();
        // the first poll is answered (well before the next one is due) while the driver is active
        for (int i = 0; i < 2; i++) {
            // Two 700 ms pauses, each followed by idle, let the first poll complete while the
            // driver is still active.
            Thread.sleep(700);
            idle();
        }
        // The screen is fully destroyed before the driver becomes blocked, so only a poll that
        // outlives the screen could react.
        screen.pause().stop().destroy();
        synchronized (server.store()) {
            server.store().driver("1").active = 2;
        }
        // A fixed 3-second window: a poll still running would start LogInActivity and clear the
        // id, and the two assertions rule out both.
        long end = System.currentTimeMillis() + 3000;
        waitFor(() -> System.currentTimeMillis() > end);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("1", setting().getString(Constants.ID));
    }

    @Test
    public void anotherDeviceLoggingInEndsThisSessionThroughThePoll() {
        onTheMapOfThisDevice();
        // this device's own IMEI keeps the session through the next polls
        for (int i = 0; i < 30; i++) {
            idle();
        }
        assertEquals("1", setting().getString(Constants.ID));
        synchronized (server.store()) {
            server.store().driver("1").imei = OTHER_IMEI;
        }
        start(LogInActivity.class, loggedOut());
        assertEquals("Tài khoản đã được đăng nhập ở thiết bị khác. Liên hệ 0900000000 để được hỗ trợ", dialogContent());
    }

    @Test
    public void theProfileBroadcastOfAnotherDeviceLogsOut() {
        onTheMapOfThisDevice();
        // The pushed profile keeps the driver id but names the other IMEI, and that difference
        // triggers the logout.
        server.push("1", "profile", "{\"id\":\"1\",\"imei\":\"" + OTHER_IMEI + "\"}");
        start(LogInActivity.class, loggedOut());
        assertEquals("Tài khoản đã được đăng nhập ở thiết bị khác. Liên hệ 0900000000 để được hỗ trợ", dialogContent());
    }

    @Test
    public void theMapsExitItemLogsOut() {
        MapsActivity map = onTheMapOfThisDevice();
        click(map, R.id.exit_txt);
        loggedOut();
        // The exit item both logs out and closes the map.
        assertTrue(map.isFinishing());
    }
}
