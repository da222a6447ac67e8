/*
 * Opens the notification list for a logged-in driver with one unread item and checks both rows'
 * titles and seen labels. It then taps the unread row and follows it into ContentNotiActivity.
 * That screen must show the full text, mark the notification seen on the server and lower
 * MainApplication's unread count from 1 to 0.
 */
package com.dornero.goixemotchieudriver.jobs;

import android.content.Intent;
import android.view.View;

import com.dornero.goixemotchieudriver.Activity.ContentNotiActivity;
import com.dornero.goixemotchieudriver.Activity.NotificationActivity;
import com.dornero.goixemotchieudriver.MainApplication;
import com.dornero.goixemotchieudriver.R;
import com.dornero.goixemotchieudriver.ServerTest;

import org.junit.Test;

import java.util.List;

import static com.dornero.goixemotchieudriver.jobs.TripsTabsTest.rows;
import static org.junit.Assert.assertEquals;

/** The notification list, one opened: its content, seen on the server, the unread count lowered. */
public class NotificationTest extends ServerTest {

    @Test
    public void openingAnUnreadNotificationShowsItMarksItSeenAndLowersTheCount() {
        login();
        bindSocket();
        MainApplication.getInstance().setNoti(1);
        // Rows are read with TripsTabsTest's helpers; row 0 must be the unread item and row 1 the
        // seen one, so the on-screen order is part of the check.
        List<View> list = rows(start(NotificationActivity.class), R.id.noti_rcv, 2);
        assertEquals("Khuyến mãi", TripsTabsTest.text(list.get(0), R.id.noti_title_txt));
        assertEquals("Chưa xem", TripsTabsTest.text(list.get(0), R.id.noti_seen_txt));
        assertEquals("Chào mừng", TripsTabsTest.text(list.get(1), R.id.noti_title_txt));
        assertEquals("Đã xem", TripsTabsTest.text(list.get(1), R.id.noti_seen_txt));

        list.get(0).performClick();
        Intent open = nextStarted(ContentNotiActivity.class);
        // ContentNotiActivity is created from the intent the list started, so it gets the tapped
        // row's extras.
        ContentNotiActivity content = start(ContentNotiActivity.class, open);
        waitFor(() -> text(content, R.id.content_content_txt).equals("Giảm 10% phí dịch vụ cho các chuyến đi trong tuần này"));
        assertEquals("Khuyến mãi", text(content, R.id.title_content_txt));
        // The opened notification is at index 1 of the server store, although it is row 0 on
        // screen.
        waitFor(() -> "1".equals(server.store().notis.get(1).seen));
        assertEquals(0, MainApplication.getInstance().getNoti());
    }
}
