/*
 * Simulates network loss and return by swapping the shadow ConnectivityManager's active network
 * and broadcasting CONNECTIVITY_ACTION. It checks that the "no network" dialog shows and the
 * screen's controls are disabled, and that both are undone when the network comes back. One test
 * uses the map screen, the other the log-in screen.
 */
package com.dornero.goixemotchieudriver.jobs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dornero.goixemotchieudriver.Activity.LogInActivity;
import com.dornero.goixemotchieudriver.Activity.MapsActivity;
import com.dornero.goixemotchieudriver.R;
import com.dornero.goixemotchieudriver.ServerTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "no network" dialog, and the screen's controls off until the network is back. */
public class OfflineTest extends ServerTest {

    @Test
    public void networkLossShowsTheDialogAndDisablesTheScreenUntilItIsBack() {
        login();
        bindSocket();
        MapsActivity maps = start(MapsActivity.class);
        // The map controls that must follow the network state: the two place fields, confirm, menu
        // and request.
        int[] controls = {R.id.from_txt, R.id.to_txt, R.id.confirm_txt, R.id.menu_img, R.id.request_txt};

        network(false);
        AlertDialog dialog = (AlertDialog) latestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Vui lòng kiểm tra kết nối Internet", shadowOf(dialog).getMessage().toString());
        for (int id : controls) {
            assertFalse(maps.findViewById(id).isEnabled());
        }

        network(true);
        // The same dialog instance is checked after the network returns, so that dialog must be
        // dismissed.
        assertFalse(dialog.isShowing());
        for (int id : controls) {
            assertTrue(maps.findViewById(id).isEnabled());
        }
    }

    @Test
    public void theSignInScreensAreDisabledBehindTheSameDialog() {
        LogInActivity login = start(LogInActivity.class);
        network(false);
        assertTrue(latestDialog().isShowing());
        assertFalse(login.findViewById(R.id.signup_btn).isEnabled());
        network(true);
        // latestDialog() is read again after the network returns and must no longer be showing.
        assertFalse(latestDialog().isShowing());
        assertTrue(login.findViewById(R.id.signup_btn).isEnabled());
    }

    /**
     * Sets the active network to Wi-Fi, either connected or disconnected, with both state
     * arguments following up. It then broadcasts the connectivity change and idles, so the app's
     * receivers run before the caller asserts.
     */
    private static void network(boolean up) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }
}
