/*
 * Checks what MainApplication restores after its static instance is dropped: the logged-in user,
 * the unread count and the two lists of trip ids. It also checks that LatchDB keeps its rows
 * across helper instances. The restarted helper clears the static field, so getInstance must
 * rebuild its state from what was persisted.
 */
package com.dornero.goixemotchieudriver.rules;

import com.dornero.goixemotchieudriver.MainApplication;
import com.dornero.goixemotchieudriver.Models.User;
import com.dornero.goixemotchieudriver.ServerTest;
import com.dornero.goixemotchieudriver.database.LatchDB;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/** What MainApplication keeps for a new instance (as after a process restart), and LatchDB. */
public class StoredStateTest extends ServerTest {

    /** A new MainApplication, as after a process restart (instance is package-visible). */
    private static MainApplication restarted() throws Exception {
        // The field is private, so reflection is needed to reset it.
        Field instance = MainApplication.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is static, so null is passed as the target object.
        instance.set(null, null);
        return MainApplication.getInstance();
    }

    @Test
    public void userAndUnreadCountSurviveANewInstanceUntilCleared() throws Exception {
        // Before any reset, the instance is Robolectric's application object.
        assertSame(RuntimeEnvironment.getApplication(), MainApplication.getInstance());
        User user = login();
        MainApplication.getInstance().setNoti(3);
        // The name is read from the rebuilt instance, so it must have been persisted at login.
        assertEquals("Nguyễn Văn An", restarted().getmUser().getU_name());
        assertEquals(user.getU_id(), MainApplication.getInstance().getmUser().getU_id());
        assertEquals(3, MainApplication.getInstance().getNoti());

        // as the log-out leaves them
        MainApplication.getInstance().setmUser(null);
        MainApplication.getInstance().setNoti(0);
        // Clearing the user and setting the count to 0 must also survive a restart.
        assertNull(restarted().getmUser());
        assertEquals(0, MainApplication.getInstance().getNoti());
    }

    @Test
    public void tripIdListsArePersistedByTheGetterAndTheSetter() throws Exception {
        // as MapsActivity adds a created trip and FragmentCreated removes a deleted one
        MainApplication.getInstance().getmListIdTripDriver().add("501");
        MainApplication.getInstance().getmListIdTripDriver();
        MainApplication.getInstance().getmListIdTripDriver().add("502");
        MainApplication.getInstance().getmListIdTripDriver();
        // The ids come back in the order they were added.
        assertEquals(Arrays.asList("501", "502"), restarted().getmListIdTripDriver());
        MainApplication.getInstance().getmListIdTripDriver().remove("501");
        MainApplication.getInstance().getmListIdTripDriver();
        assertEquals(Collections.singletonList("502"), restarted().getmListIdTripDriver());

        // The setter persists at once; no extra getter call is needed.
        MainApplication.getInstance().setmLatch(Arrays.asList("201", "203"));
        assertEquals(Arrays.asList("201", "203"), restarted().getmLatch());

        // null is kept as an empty list
        MainApplication.getInstance().setmListIdTripDriver(null);
        assertEquals(Collections.emptyList(), MainApplication.getInstance().getmListIdTripDriver());
        MainApplication.getInstance().setmLatch(null);
        assertEquals(Collections.emptyList(), MainApplication.getInstance().getmLatch());
    }

    @Test
    public void latchDbKeepsTripIdsAndDeletesEveryRowOfATrip() {
        // A second helper on the same database name sees the same rows, so they are stored rather
        // than held in memory.
        LatchDB db = new LatchDB(RuntimeEnvironment.getApplication(), "dbLatch", null, 1);
        db.AddLatch("201");
        db.AddLatch("202");
        // A duplicate id is stored as a separate row, which makes three rows.
        db.AddLatch("201");
        LatchDB reopened = new LatchDB(RuntimeEnvironment.getApplication(), "dbLatch", null, 1);
        assertEquals(3, reopened.getAllLatch().size());
        // the trip id is read back through getId (ChatActivity compares it with its trip)
        assertEquals("202", reopened.getAllLatch().get(1).getId());
        // Deleting by trip id removes both "201" rows.
        reopened.DeleteLatch("201");
        assertEquals(1, reopened.getAllLatch().size());
        // Only "202" is left, and it is now at index 0.
        assertEquals("202", reopened.getAllLatch().get(0).getId());
    }
}
