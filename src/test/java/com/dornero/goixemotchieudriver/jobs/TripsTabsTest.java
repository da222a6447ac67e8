/*
 * Robolectric tests of TripsActivity's three tabs, opened with the "menu" extra selecting the tab,
 * plus static helpers shared with TripListsTest. rows waits until a RecyclerView's adapter reports
 * a given count. It then measures and lays the list out on a tall fixed area, so every row becomes
 * a child view that can be read or clicked. Tests check row texts, the extras of the intents a
 * row's buttons queue, and the confirm dialog for deletion. One test checks that a tab rebuilt
 * after the others were shown lists its trip only once.
 */
package com.dornero.goixemotchieudriver.jobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dornero.goixemotchieudriver.Activity.ListTripDriverActivity;
import com.dornero.goixemotchieudriver.Activity.MapTripActivity;
import com.dornero.goixemotchieudriver.Activity.TripsActivity;
import com.dornero.goixemotchieudriver.R;
import com.dornero.goixemotchieudriver.ServerTest;
import com.dornero.goixemotchieudriver.Utils.Constants;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** TripsActivity's created, history and chatting tabs, opened as the map's drawer opens them. */
public class TripsTabsTest extends ServerTest {
    /**
     * Start and end addresses of the seeded trip 401, shared with TripListsTest.
     */
    public static final String GA = "Ga Hà Nội, 120 Lê Duẩn, Hoàn Kiếm, Hà Nội", NOI_BAI = "Sân bay Nội Bài, Phú Minh, Sóc Sơn, Hà Nội";

    /** Waits until the list holds count rows, lays it out and gives the row views. */
    public static List<View> rows(Activity activity, int id, int count) {
        RecyclerView rv = activity.findViewById(id);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == count);
        // The list gets an exact size of 1080 by 20000 pixels, so all rows lay out as children.
        // The assertion below fails if fewer than count of them fit.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) out.add(rv.getChildAt(i));
        assertEquals(count, out.size());
        return out;
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * menu selects the tab index: the tests here use 0 for created, 1 for history and 2 for
     * chatting.
     */
    public static TripsActivity tab(int menu) {
        return start(TripsActivity.class, new Intent(RuntimeEnvironment.getApplication(), TripsActivity.class).putExtra("menu", menu));
    }

    /**
     * Waits for the latest dialog to be a showing AlertDialog, clicks the given button, then idles
     * so the work the click started runs.
     */
    static void answer(int button) {
        waitFor(() -> latestDialog() instanceof AlertDialog && latestDialog().isShowing());
        ((AlertDialog) latestDialog()).getButton(button).performClick();
        idle();
    }

    @Test
    public void createdTabListsOpenTripsOpensOneAndDeletesOnlyWhenConfirmed() {
        login();
        bindSocket();
        TripsActivity activity = tab(0);
        View row = rows(activity, R.id.created_rcv, 1).get(0);
        assertEquals(ReplacementServer.date(1), text(row, R.id.date_fragment));
        assertEquals(GA, text(row, R.id.go_txt));
        assertEquals("Giá: 200000", text(row, R.id.price_fragment));

        row.findViewById(R.id.detail_btn).performClick();
        Intent detail = nextStarted(MapTripActivity.class);
        assertEquals("401", detail.getStringExtra("idTrip"));
        assertEquals(GA, detail.getStringExtra("start"));
        assertEquals(NOI_BAI, detail.getStringExtra("end"));
        assertEquals(ReplacementServer.date(1), detail.getStringExtra("date"));
        // The default is true here, so the assertion shows the extra is present and set to false.
        assertFalse(detail.getBooleanExtra("true_false", true));

        row.findViewById(R.id.remove_btn).performClick();
        // Cancelling leaves the trip on the server, and the row is then fetched again before the
        // confirmed removal.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertNotNull(server.store().trip("401"));
        rows(activity, R.id.created_rcv, 1).get(0).findViewById(R.id.remove_btn).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> server.store().trip("401") == null);
        rows(activity, R.id.created_rcv, 0);
        assertEquals("Xóa chuyến thành công", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTabRecreatedAfterTheOthersWereShownListsEachTripOnce() {
        login();
        bindSocket();
        TripsActivity activity = tab(0);
        rows(activity, R.id.created_rcv, 1);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Moving to tab 2 and back takes tab 0 outside the pager's default one-page offscreen
        // limit, so its view is rebuilt; afterwards each tab must still hold exactly one row.
        pager.setCurrentItem(2, false);
        idle();
        pager.setCurrentItem(0, false);
        idle();
        rows(activity, R.id.created_rcv, 1);
        rows(activity, R.id.history_rcv, 1);
        // the history tab's view made again, as when it comes back from the back stack
        Fragment history = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":1");
        // Detaching and then attaching destroys and recreates the fragment's view while keeping
        // the same instance. A list that appended rows on each view creation would then show two
        // rows.
        activity.getSupportFragmentManager().beginTransaction().detach(history).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(history).commitNow();
        rows(activity, R.id.history_rcv, 1);
    }

    @Test
    public void historyTabListsDoneTrips() {
        login();
        bindSocket();
        View row = rows(tab(1), R.id.history_rcv, 1).get(0);
        assertEquals(ReplacementServer.date(-3), text(row, R.id.date_fragment));
        assertEquals("Hồ Hoàn Kiếm, Đinh Tiên Hoàng, Hoàn Kiếm, Hà Nội", text(row, R.id.go_fragment));
        assertEquals("Times City, 458 Minh Khai, Hai Bà Trưng, Hà Nội", text(row, R.id.to_fragment));
        assertEquals("Giá: Thỏa thuận", text(row, R.id.price_fragment));
    }

    @Test
    public void chattingTabShowsAPassengerWhoWroteAndOpensTheirTrips() {
        login();
        bindSocket();
        View row = rows(tab(2), R.id.chat_rcv, 1).get(0);
        assertEquals("Trần Thị Bình", text(row, R.id.name_txt));
        assertEquals("0911000001", text(row, R.id.phone_txt));
        // Tapping the passenger's row opens that passenger's trips with the ids and route of trip
        // 401.
        row.performClick();
        Intent next = nextStarted(ListTripDriverActivity.class);
        assertEquals("101", next.getStringExtra(Constants.ID));
        assertEquals("401", next.getStringExtra("idTrip"));
        assertEquals(GA, next.getStringExtra("start"));
        assertEquals(NOI_BAI, next.getStringExtra("end"));
        assertEquals(ReplacementServer.date(1), next.getStringExtra("date"));
    }
}
