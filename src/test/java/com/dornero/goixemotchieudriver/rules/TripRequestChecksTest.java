/*
 * Checks the map screen's trip request: each missing piece shows its own message, and no trip
 * reaches the server. The first test fills every field, sets a price through the price dialog,
 * then blanks one field at a time. A request with every field filled is still refused when no
 * place was picked on the map. The second test checks the time order rule and the negotiable price
 * switch.
 */
package com.dornero.goixemotchieudriver.rules;

import android.widget.EditText;
import android.widget.RadioButton;

import com.dornero.goixemotchieudriver.Activity.MapsActivity;
import com.dornero.goixemotchieudriver.R;
import com.dornero.goixemotchieudriver.ServerTest;
import com.dornero.goixemotchieudriver.jobs.OfferTripTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The map's trip request checks: places, every field, the price dialog and the time window. */
public class TripRequestChecksTest extends ServerTest {

    @Test
    public void eachMissingPartStopsTheRequest() {
        login();
        bindSocket();
        MapsActivity maps = start(MapsActivity.class);
        // The server's trip count is saved so that the end of the test can show that no request
        // got through.
        int trips = server.store().trips.size();
        // With no place chosen, the confirm button is refused before anything else is checked.
        click(maps, R.id.confirm_txt);
        assertEquals("Bạn phải chọn đủ điểm đi điểm đến", dialogContent());
        latestDialog().dismiss();

        // Any non-empty text passes the empty check, so "1" is enough for every field.
        int[] fields = {R.id.from_tt, R.id.to_txt_1, R.id.date_time, R.id.start_time, R.id.end_time, R.id.number_txt};
        for (int id : fields) {
            type(maps, id, "1");
        }
        // no price confirmed yet
        expectRefused(maps, "Bạn phải nhập đầy đủ thông tin");
        click(maps, R.id.cost_txt);
        ((EditText) latestDialog().findViewById(R.id.cost)).setText("");
        latestDialog().findViewById(R.id.ok_btn).performClick();
        assertEquals("Bạn vui lòng nhập giá!", ShadowToast.getTextOfLatestToast());
        assertTrue(latestDialog().isShowing());
        ((EditText) latestDialog().findViewById(R.id.cost)).setText("150000");
        // A valid price closes the dialog and is copied into cost_txt.
        latestDialog().findViewById(R.id.ok_btn).performClick();
        assertFalse(latestDialog().isShowing());
        assertEquals("150000", text(maps, R.id.cost_txt));

        // Each field is blanked alone and then restored, so each refusal can only come from that
        // one field.
        for (int id : fields) {
            String before = text(maps, id);
            type(maps, id, "");
            expectRefused(maps, "Bạn phải nhập đầy đủ thông tin");
            type(maps, id, before);
        }
        // every field filled, but no place was chosen on the map
        expectRefused(maps, "Có lỗi xảy ra tại lúc chọn điểm đi điểm đến. Bạn vui lòng chọn lại");
        // No trip was added to the server.
        assertEquals(trips, server.store().trips.size());
    }

    @Test
    public void endTimeBeforeStartIsRefusedAndNegotiablePriceTurnsOffTheField() {
        login();
        bindSocket();
        MapsActivity maps = start(MapsActivity.class);
        OfferTripTest.setTime(maps, R.id.start_time, 9, 30);
        // 8:45 is earlier than 9:30, so the end time is refused and cleared.
        OfferTripTest.setTime(maps, R.id.end_time, 8, 45);
        assertEquals("Thời giận muộn nhất phải sau thời gian sớm nhất", dialogContent());
        assertEquals("", text(maps, R.id.end_time));
        latestDialog().dismiss();
        OfferTripTest.setTime(maps, R.id.end_time, 10, 5);
        // Minutes are shown without zero padding: 10 and 5 become "10:5".
        assertEquals("10:5", text(maps, R.id.end_time));

        click(maps, R.id.cost_txt);
        EditText price = latestDialog().findViewById(R.id.cost);
        ((RadioButton) latestDialog().findViewById(R.id.thuongluong_rb)).setChecked(true);
        assertFalse(price.isEnabled());
        ((RadioButton) latestDialog().findViewById(R.id.nhapgia_rb)).setChecked(true);
        assertTrue(price.isEnabled());
    }

    /**
     * Clicks the request button, checks the message shown, then closes the dialog before the next
     * attempt.
     */
    private void expectRefused(MapsActivity maps, String message) {
        click(maps, R.id.request_txt);
        assertEquals(message, dialogContent());
        latestDialog().dismiss();
    }
}
