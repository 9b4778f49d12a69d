/*
 * Checks jsmethod_caculateBodyData of APIShModuleDemo: plausible ranges for one man, that higher
 * impedance raises fat and lowers water, and the error reply for zero height. calculate builds a
 * new web view and module for each call and returns the last reply, while succeeded keeps the flag
 * of the most recent call.
 */
package solbevio.bias.v235;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class APIShModuleDemoTest {

    private boolean succeeded;

    private JSONObject calculate(String params) throws Exception {
        UZWebView webView = new UZWebView(RuntimeEnvironment.getApplication());
        // A one-element array lets the anonymous callback store the reply, since a captured local
        // must be effectively final; with no reply, calculate returns null.
        final JSONObject[] reply = new JSONObject[1];
        new APIShModuleDemo(webView).jsmethod_caculateBodyData(new UZModuleContext(webView, new JSONObject(params),
                new UZModuleContext.Callback() {
                    @Override
                    public void reply(boolean success, String json) {
                        try {
                            succeeded = success;
                            reply[0] = new JSONObject(json);
                        } catch (Exception e) {
                            throw new AssertionError(e);
                        }
                    }
                }));
        return reply[0];
    }

    @Test
    public void calculatesBodyDataFromWeightHeightAndImpedance() throws Exception {
        JSONObject man = calculate("{weight: 700, height: 175, age: 30, sex: 1, bodyR: 500}");
        // A weight of 700 comes back as 70.0, so the module takes weight in tenths of a kilogram.
        assertEquals(70.0, man.getDouble("weight"), 0);
        // 70 / 1.75² = 70 / 3.0625 ≈ 22.857, rounded to one decimal gives 22.9; a delta of 0
        // demands exactly that double.
        assertEquals(22.9, man.getDouble("bodyMassIndex"), 0);
        double fat = man.getDouble("bodyFatPercentage");
        // Only broad ranges are asserted for fat, water and metabolism, not exact values.
        assertTrue(fat > 5 && fat < 40);
        assertTrue(man.getDouble("bodyWaterRate") > 40);
        assertTrue(man.getInt("basalMetabolism") > 1200);
        // Higher impedance means less water and more fat for the same build.
        JSONObject resistant = calculate("{weight: 700, height: 175, age: 30, sex: 1, bodyR: 700}");
        assertTrue(resistant.getDouble("bodyFatPercentage") > fat);
        assertTrue(resistant.getDouble("bodyWaterRate") < man.getDouble("bodyWaterRate"));
    }

    @Test
    public void zeroHeightGivesAnErrorWithOnlyTheInput() throws Exception {
        JSONObject reply = calculate("{weight: 700, height: 0, age: 30, sex: 1, bodyR: 500}");
        assertFalse(succeeded);
        // The error reply must hold exactly four keys, with height echoed as 0 and no computed
        // fields.
        assertEquals(4, reply.length());
        assertEquals(0, reply.getInt("height"));
        assertFalse(reply.has("bodyMassIndex"));
    }
}
