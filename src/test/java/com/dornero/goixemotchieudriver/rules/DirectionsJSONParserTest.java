/*
 * Feeds the directions parser hand-written JSON answers and checks the routes it returns. Each
 * route becomes one flat list of lat/lng string maps. The points of all steps of all legs are
 * joined in order. A step without a polyline adds nothing, and error answers give an empty list.
 */
package com.dornero.goixemotchieudriver.rules;

import com.dornero.goixemotchieudriver.MapUtils.DirectionsJSONParser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Decoding Google's directions answers into one list of points per route. */
@RunWith(RobolectricTestRunner.class)
public class DirectionsJSONParserTest {

    @Test
    public void everyStepOfEveryLegIsDecodedInOrderForEachRoute() throws Exception {
        // There are two routes. The first has two legs, and its first leg has a middle step with
        // no polyline. The second route has one step.
        String answer = "{\"status\":\"OK\",\"routes\":["
                + "{\"summary\":\"A\",\"legs\":["
                + "{\"steps\":[{\"polyline\":{\"points\":\"_p~iF~ps|U_ulLnnqC_mqNvxq`@\"}},{\"html_instructions\":\"no line\"},"
                + "{\"polyline\":{\"points\":\"_t~fGfzxbW_mo@vyiB\"}}]},"
                + "{\"steps\":[{\"polyline\":{\"points\":\"b_vmEaa|y[\"}}]}]},"
                + "{\"summary\":\"B\",\"legs\":[{\"steps\":[{\"polyline\":{\"points\":\"cji_Cob_eS{}QrrB\"}}]}]}]}";
        List<List<HashMap<String, String>>> routes = new DirectionsJSONParser().parse(new JSONObject(answer)).getMapPolyline();
        assertEquals(2, routes.size());
        // The fourth point repeats the third, where one step ends and the next begins, so
        // consecutive duplicates are kept rather than merged.
        double[][] first = {{38.5, -120.2}, {40.7, -120.95}, {43.252, -126.453}, {43.252, -126.453}, {43.5, -127.0}, {-33.86882, 151.20929}};
        assertPoints(first, routes.get(0));
        assertPoints(new double[][]{{21.0245, 105.8412}, {21.1216, 105.8227}}, routes.get(1));
    }

    @Test
    public void errorAnswersGiveNoRoutes() throws Exception {
        String[] answers = {"{\"status\":\"ZERO_RESULTS\",\"routes\":[]}",
                "{\"status\":\"REQUEST_DENIED\",\"error_message\":\"The provided API key is invalid.\"}"};
        for (String answer : answers) {
            assertTrue(new DirectionsJSONParser().parse(new JSONObject(answer)).getMapPolyline().isEmpty());
        }
    }

    /**
     * Points are stored as strings under "lat" and "lng", so they are parsed back and compared
     * within 1e-9.
     */
    private static void assertPoints(double[][] expected, List<HashMap<String, String>> path) {
        assertEquals(expected.length, path.size());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i][0], Double.parseDouble(path.get(i).get("lat")), 1e-9);
            assertEquals(expected[i][1], Double.parseDouble(path.get(i).get("lng")), 1e-9);
        }
    }
}
