/*
 * Drives the Trtcc module's JS-facing methods under Robolectric, checking the JSON replies and the
 * log lines tagged with the SDK class names. Each call builds a UZModuleContext whose callback
 * parses every reply into the replies list, so assertions read replies in call order. setUp clears
 * the log before each test, and JUnit makes a new instance, so a new replies list, for each test
 * method.
 */
package com.dorrobex.trtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.trtc.TRTCCloud;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TrtccTest {

    private UZWebView webView;
    private Trtcc module;
    private final List<JSONObject> replies = new ArrayList<>();

    @Before
    public void setUp() {
        webView = new UZWebView(RuntimeEnvironment.getApplication());
        module = new Trtcc(webView);
        ShadowLog.clear();
    }

    /**
     * org.json parses the tests' unquoted keys and single-quoted strings leniently; the success
     * flag is ignored and the tests read "state" from the JSON, and a reply that is not valid JSON
     * fails the test from inside the callback.
     */
    private UZModuleContext call(String params) throws Exception {
        return new UZModuleContext(webView, new JSONObject(params), new UZModuleContext.Callback() {
            @Override
            public void reply(boolean success, String json) {
                try {
                    replies.add(new JSONObject(json));
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
        });
    }

    /**
     * Only an exact whole-message match counts, among entries logged under tag since setUp cleared
     * the log.
     */
    private static boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void sharedInstanceStartsLocalAudio() throws Exception {
        module.jsmethod_SharedInstance(call("{}"));
        assertTrue(replies.get(0).getBoolean("state"));
        assertTrue(logged("TRTCCloud", "startLocalAudio"));
    }

    @Test
    public void sendCustomCmdMsgRepliesTheSdksAnswer() throws Exception {
        module.jsmethod_sendCustomCmdMsg(call("{cmdID: 3, data: 'hello', reliable: true, ordered: true}"));
        module.jsmethod_sendCustomCmdMsg(call("{cmdID: 0, data: 'hello'}"));
        // Ten characters are appended while the length is at most 1024: 1020 still passes, so the
        // data ends at 1030 characters, just over the limit the third call probes.
        StringBuilder big = new StringBuilder();
        while (big.length() <= 1024) {
            big.append("0123456789");
        }
        module.jsmethod_sendCustomCmdMsg(call("{cmdID: 3, data: '" + big + "'}"));
        assertTrue(replies.get(0).getBoolean("state"));
        // cmdID 0 is expected to be refused, as is the oversized data below.
        assertEquals(false, replies.get(1).getBoolean("state"));
        assertEquals(false, replies.get(2).getBoolean("state"));
    }

    @Test
    public void forwardsEachRoomEventOnceAndKeepsListening() throws Exception {
        module.jsmethod_onRecvCustomCmdMsg(call("{}"));
        // This is the same shared instance for the same context, so the test relies on the module
        // having set its listener on it.
        TRTCCloud cloud = TRTCCloud.sharedInstance(webView.getContext());
        // Sent as UTF-8 bytes, so reading "héllo" back shows the module decodes the payload as
        // UTF-8.
        cloud.getListener().onRecvCustomCmdMsg("bob", 2, 7, "héllo".getBytes("UTF-8"));
        cloud.getListener().onRemoteUserLeaveRoom("bob", 1);
        cloud.getListener().onFirstVideoFrame("bob", 0, 640, 480);
        // Three replies from one registration show the callback stays live for every later event.
        assertEquals(3, replies.size());
        JSONObject message = replies.get(0).getJSONObject("recvCustomCmdMsg");
        assertEquals("recvCustomCmdMsg", replies.get(0).getString("action"));
        assertEquals("héllo", message.getString("message"));
        assertEquals(7, message.getInt("seq"));
        assertEquals(1, replies.get(1).getJSONObject("remoteUserLeaveRoom").getInt("reason"));
        assertEquals(640, replies.get(2).getJSONObject("firstVideoFrame").getInt("width"));
    }

    @Test
    public void beautySettersReachTheBeautyManager() throws Exception {
        module.jsmethod_setBeautyStyle(call("{beautyStyle: 1}"));
        module.jsmethod_setBeautyLevel(call("{beautyLevel: 6}"));
        module.jsmethod_setWhitenessLevel(call("{whitenessLevel: 4}"));
        module.jsmethod_enableSharpnessEnhancement(call("{enable: true}"));
        module.jsmethod_setRuddyLevel(call("{ruddyLevel: 3}"));
        for (JSONObject reply : replies) {
            assertTrue(reply.getBoolean("state"));
        }
        assertEquals(5, replies.size());
        assertTrue(logged("TXBeautyManager", "beautyStyle=1"));
        // The level setters log floats, so 6 appears as 6.0, while the style logs as an int.
        assertTrue(logged("TXBeautyManager", "beautyLevel=6.0"));
        assertTrue(logged("TXBeautyManager", "whitenessLevel=4.0"));
        assertTrue(logged("TXBeautyManager", "sharpnessEnhancement=true"));
        assertTrue(logged("TXBeautyManager", "ruddyLevel=3.0"));
    }
}
