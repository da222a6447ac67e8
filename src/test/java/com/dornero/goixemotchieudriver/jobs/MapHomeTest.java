/*
 * Checks the map home of a logged-in driver. It covers the drawer header filled from the server
 * (score, name, avatar), the unread-notification badge, and the drawer items, each of which starts
 * its screen or a share chooser. It also checks that the unread count drops to zero when the
 * server has no notifications. Both tests log in and bind the socket first, then start
 * MapsActivity and wait for its background loads.
 */
package com.dornero.goixemotchieudriver.jobs;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornero.goixemotchieudriver.Activity.MapsActivity;
import com.dornero.goixemotchieudriver.Activity.NotificationActivity;
import com.dornero.goixemotchieudriver.Activity.PersonalActivity;
import com.dornero.goixemotchieudriver.Activity.TripsActivity;
import com.dornero.goixemotchieudriver.MainApplication;
import com.dornero.goixemotchieudriver.R;
import com.dornero.goixemotchieudriver.ServerTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The map home of a logged-in driver. */
public class MapHomeTest extends ServerTest {

    @Test
    public void drawerShowsTheDriverAndTheUnreadCountAndOpensEachScreen() {
        login();
        bindSocket();
        server.store().driver("1").avatar_driver = server.httpUrl().substring(7) + "avatars/d1.png";
        MapsActivity maps = start(MapsActivity.class);
        View header = ((NavigationView) maps.findViewById(R.id.nav_view)).getHeaderView(0);
        // The score is filled asynchronously, so the test waits for it before reading the rest of
        // the header.
        waitFor(() -> "4.5 điểm".equals(((TextView) header.findViewById(R.id.score_txt)).getText().toString()));
        assertEquals("Nguyễn Văn An", ((TextView) header.findViewById(R.id.name)).getText().toString());
        ImageView avatar = header.findViewById(R.id.profile_image);
        // Waits until the avatar view holds a BitmapDrawable 8 pixels wide, which tells the
        // downloaded image apart from any other drawable.
        waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 8);
        // notification 302 is the one unread
        assertEquals(1, MainApplication.getInstance().getNoti());
        assertEquals(View.VISIBLE, maps.findViewById(R.id.noti_img).getVisibility());
        NavigationView nav = maps.findViewById(R.id.nav_view);
        assertEquals(View.VISIBLE, nav.getMenu().findItem(R.id.notification).getActionView().findViewById(R.id.count_noti_txt).getVisibility());

        // Each pair is a drawer item and the "menu" extra TripsActivity must receive: tripcreated
        // 0, history 1, messenger 2. The default of -1 makes a missing extra fail the check.
        int[][] tabs = {{R.id.tripcreated, 0}, {R.id.messenger, 2}, {R.id.history, 1}};
        for (int[] tab : tabs) {
            nav.getMenu().performIdentifierAction(tab[0], 0);
            assertEquals(tab[1], nextStarted(TripsActivity.class).getIntExtra("menu", -1));
        }
        nav.getMenu().performIdentifierAction(R.id.notification, 0);
        nextStarted(NotificationActivity.class);
        nav.getMenu().performIdentifierAction(R.id.personal, 0);
        nextStarted(PersonalActivity.class);
        // Ids are kept as strings so they fit in one array with the expected text; each item must
        // start an ACTION_CHOOSER whose wrapped intent carries that text as EXTRA_TEXT.
        String[][] shares = {{String.valueOf(R.id.help), "https://www.facebook.com/groups/example.group/"},
                {String.valueOf(R.id.customer), "https://play.google.com/store/apps/details?id=com.dornero.goixemotchieu"}};
        for (String[] share : shares) {
            nav.getMenu().performIdentifierAction(Integer.parseInt(share[0]), 0);
            Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            assertEquals(share[1], ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void noNotificationsLeftClearTheStoredCountAndBackLeavesTheMap() {
        login();
        bindSocket();
        // The stored count starts at 2 while the server's list is emptied; opening the map must
        // reset the count to 0 and hide the badge.
        MainApplication.getInstance().setNoti(2);
        // The list is cleared while holding the store's monitor, so the clear does not overlap
        // other code that synchronizes on the same store.
        synchronized (server.store()) {
            server.store().notis.clear();
        }
        MapsActivity maps = start(MapsActivity.class);
        waitFor(() -> MainApplication.getInstance().getNoti() == 0);
        assertEquals(View.GONE, maps.findViewById(R.id.noti_img).getVisibility());
        // Back on the map finishes the activity itself.
        maps.onBackPressed();
        assertTrue(maps.isFinishing());
    }
}
