/*
 * Checks the trip list's search box: typing into it leaves only the trips whose start, end or date
 * match, ignoring case and diacritics. A field left empty brings back every trip. Each step types
 * a query and reads the start text of the rows that are left, so the expected counts follow from
 * the four trips the test server holds after login.
 */
package com.dornero.goixemotchieudriver.rules;

import android.view.View;

import com.dornero.goixemotchieudriver.Activity.ActivityList;
import com.dornero.goixemotchieudriver.R;
import com.dornero.goixemotchieudriver.ServerTest;
import com.dornero.goixemotchieudriver.jobs.TripsTabsTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import server.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** AdapterList's filter, typed into ActivityList's search field: start, end or date, any case, with or without diacritics. */
public class AdapterListFilterTest extends ServerTest {

    /**
     * Types the query, then collects the start text of each row in the list, asking
     * TripsTabsTest.rows for the expected number of rows.
     */
    private static List<String> search(ActivityList activity, String text, int count) {
        type(activity, R.id.edt, text);
        List<String> starts = new ArrayList<>();
        for (View row : TripsTabsTest.rows(activity, R.id.rcv, count)) starts.add(TripsTabsTest.text(row, R.id.go_fragment));
        return starts;
    }

    @Test
    public void theFilterIgnoresCaseAndDiacriticsSearchesAllTripsAndEmptyTextShowsAllAgain() {
        login();
        bindSocket();
        ActivityList activity = start(ActivityList.class);
        // The full list of four is loaded before any query, so every later count is a narrowing of
        // these four.
        TripsTabsTest.rows(activity, R.id.rcv, 4);
        assertEquals(2, search(activity, "SÂN BAY NỘI BÀI", 2).size());
        assertTrue(search(activity, "dong da", 1).get(0).startsWith("Văn Miếu"));
        assertTrue(search(activity, "times", 1).get(0).startsWith("Sân vận động Mỹ Đình"));
        assertTrue(search(activity, ReplacementServer.date(2), 1).get(0).startsWith("Văn Miếu"));
        // A place that no trip contains leaves zero rows.
        search(activity, "Đà Nẵng", 0);
        search(activity, "", 4);
    }
}
