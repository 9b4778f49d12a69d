/*
 * Drives TencentMIPlugn through its jsmethod_ entry points the way the page engine does,
 * collecting each JSON reply, against an IM service that lives for the whole run. Each test
 * instance names its users and groups with a base-36 nanoTime suffix, and setUp builds a fresh web
 * view and module and calls init first. Tests switch users by logging in again. Listener tests
 * register before the login that delivers their pushes, since pushes keep arriving in the list
 * that call returned.
 */
package com.dorrobex.tencentmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorrobex.tencentmi.modules.conversation.ConversationManagerKit;
import com.dorrobex.tencentmi.modules.message.MessageInfoUtil;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserConfig;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The IM service lives as long as the test run: each test has users and a group of its own. */
@RunWith(RobolectricTestRunner.class)
public class TencentMIPlugnTest {

    /**
     * The suffix, shared by the four names of one test, keeps that test's users and group apart
     * from the others' in the shared service.
     */
    private final String id = Long.toString(System.nanoTime(), 36);
    private final String alice = "alice" + id;
    private final String bob = "bob" + id;
    private final String team = "team" + id;
    private UZWebView webView;
    private TencentMIPlugn module;

    @Before
    public void setUp() throws Exception {
        webView = new UZWebView(RuntimeEnvironment.getApplication());
        module = new TencentMIPlugn(webView);
        // Every test starts from an initialised module; the init test calls it again with and
        // without an appid.
        call("init", "{appid: 1400000001}");
    }

    /** Calls jsmethod_<method> as the engine does; the list collects every reply to that call. */
    private List<JSONObject> call(String method, String params) throws Exception {
        // Listener calls reply again later, so this list keeps filling after call returns, and
        // tests read it once the push has happened.
        final List<JSONObject> replies = new ArrayList<>();
        UZModuleContext context = new UZModuleContext(webView, new JSONObject(params), new UZModuleContext.Callback() {
            @Override
            public void reply(boolean success, String json) {
                try {
                    replies.add(new JSONObject(json));
                } catch (JSONException e) {
                    // A reply that is not a JSON object fails the test from inside the callback.
                    throw new AssertionError(e);
                }
            }
        });
        // Any exception thrown by the module method arrives wrapped in InvocationTargetException
        // and fails the test.
        TencentMIPlugn.class.getMethod("jsmethod_" + method, UZModuleContext.class).invoke(module, context);
        return replies;
    }

    private JSONObject reply(String method, String params) throws Exception {
        List<JSONObject> replies = call(method, params);
        // Methods that answer once must answer exactly once; a second or missing reply fails here.
        assertEquals(1, replies.size());
        return replies.get(0);
    }

    private void login(String user) throws Exception {
        // Login must succeed for the given identifier; the userSig passed is a fixed value.
        assertTrue(reply("login", "{identifier: '" + user + "', userSig: 'sig'}").getBoolean("status"));
    }

    private void sendText(String peer, int type, String text) throws Exception {
        // Values are spliced into the JSON text inside single quotes, so peer and text must not
        // contain a quote. Type 1 is a one-to-one conversation and 2 a group.
        assertTrue(reply("sendText", "{peer: '" + peer + "', type: " + type + ", text: '" + text + "'}").getBoolean("status"));
    }

    private JSONArray messages(String peer, int type, int count, boolean more) throws Exception {
        // continue false starts again from the newest message; true carries on from where the
        // previous page of this conversation ended.
        return reply("getMessage", "{peer: '" + peer + "', type: " + type + ", count: " + count + ", continue: " + more + "}")
                .getJSONArray("messages");
    }

    private static JSONObject elem(JSONArray messages, int i) throws JSONException {
        // Each test message has a single element, so element 0 is all it carries.
        return messages.getJSONObject(i).getJSONArray("elems").getJSONObject(0);
    }

    @Test
    public void initNeedsAnAppIdAndUnInitClearsTheConversationKit() throws Exception {
        // Without an appid, init answers with code 1; 42 then succeeds.
        assertEquals(1, reply("init", "{}").getInt("code"));
        assertTrue(reply("init", "{appid: 42}").getBoolean("status"));
        login(alice);
        sendText(bob, 1, "hi");
        // The kit is refreshed by hand from the SDK's list here, so it holds the one conversation
        // with bob before unInit empties it.
        ConversationManagerKit.getInstance().onRefreshConversation(TIMManager.getInstance().getConversationList());
        assertEquals(1, ConversationManagerKit.getInstance().getDataSource().size());
        module.unInit();
        assertTrue(ConversationManagerKit.getInstance().getDataSource().isEmpty());
    }

    @Test
    public void messageOptionsGivenAreTheOnesInForce() throws Exception {
        // enableAutoReport maps onto an inverted flag: true leaves auto report enabled, false
        // disables it.
        call("seMessageExtConfig", "{enableStorage: false, enableReadReceipt: false, enableRecentContact: false, enableAutoReport: true}");
        TIMUserConfig inForce = TIMManager.getInstance().getUserConfig();
        assertFalse(inForce.isStorageEnabled() || inForce.isReadReceiptEnabled() || inForce.isRecentContactEnabled());
        assertFalse(inForce.isAutoReportDisabled());
        call("seMessageExtConfig", "{enableStorage: true, enableReadReceipt: true, enableRecentContact: true, enableAutoReport: false}");
        inForce = TIMManager.getInstance().getUserConfig();
        assertTrue(inForce.isStorageEnabled() && inForce.isReadReceiptEnabled() && inForce.isRecentContactEnabled());
        assertTrue(inForce.isAutoReportDisabled());
    }

    @Test
    public void keepsEarlierListenersAndOptionsWhenMoreAreSet() throws Exception {
        List<JSONObject> receipts = call("setMessageReceiptListener", "{}");
        List<JSONObject> conversations = call("seConversationListener", "{}");
        // Only storage and read receipts are given here. Storage stays false through the next
        // listener and the logins, and the three conversation pushes are one per login.
        call("seMessageExtConfig", "{enableStorage: false, enableReadReceipt: true}");
        call("setGroupEventListener", "{}");
        login(alice);
        sendText(bob, 1, "read me");
        login(bob);
        // Bob reading alice's message is what later yields alice's receipt, delivered on her next
        // login.
        call("setRead", "{peer: '" + alice + "', type: 1}");
        login(alice);
        assertEquals(bob, receipts.get(0).getJSONArray("receipts").getJSONObject(0).getString("conversationId"));
        assertEquals(3, conversations.size());
        assertFalse(TIMManager.getInstance().getUserConfig().isStorageEnabled());
    }

    @Test
    public void logsInAndOutAndPassesTheServicesCodeOn() throws Exception {
        // An empty identifier is refused with code 6017. Once logged out, calls that need a
        // session answer 6014, and so does a second logout.
        JSONObject failed = reply("login", "{identifier: ''}");
        assertFalse(failed.getBoolean("status"));
        assertEquals(6017, failed.getInt("code"));
        login(alice);
        assertEquals(alice, reply("getLoginUser", "{}").getString("loginUser"));
        assertTrue(reply("logout", "{}").getBoolean("status"));
        assertEquals(6014, reply("getLoginUser", "{}").getInt("code"));
        assertEquals(6014, reply("getGroupDetailInfo", "{groupIds: ['" + team + "']}").getInt("code"));
        assertEquals(6014, reply("logout", "{}").getInt("code"));
    }

    @Test
    public void listsAndDeletesConversations() throws Exception {
        login(alice);
        sendText(bob, 1, "hi");
        sendText(team, 2, "hello");
        JSONArray conversations = reply("getConversations", "{}").getJSONArray("conversations");
        assertEquals(2, conversations.length());
        // The most recently used conversation comes first: the team message was sent last, so the
        // group (type 2) precedes the one-to-one with bob (type 1).
        assertEquals(team, conversations.getJSONObject(0).getString("peer"));
        assertEquals(2, conversations.getJSONObject(0).getInt("type"));
        assertEquals(1, conversations.getJSONObject(1).getInt("type"));
        // Deleting takes both peer and type; only bob's conversation goes.
        assertTrue(reply("deleteConversation", "{peer: '" + bob + "', type: 1}").getBoolean("status"));
        conversations = reply("getConversations", "{}").getJSONArray("conversations");
        assertEquals(1, conversations.length());
        assertEquals(team, conversations.getJSONObject(0).getString("peer"));
    }

    @Test
    public void repliesWithNoConversationsAndRefusesAnUnknownType() throws Exception {
        login(alice);
        // No conversations yields an empty array, not an error.
        assertEquals(0, reply("getConversations", "{}").getJSONArray("conversations").length());
        sendText(bob, 1, "hi");
        // Leaving out the type makes both sending and fetching answer 6017.
        assertEquals(6017, reply("sendText", "{peer: 'carol" + id + "', text: 'for carol'}").getInt("code"));
        assertEquals(6017, reply("getMessage", "{peer: '" + bob + "', count: 5}").getInt("code"));
        login(bob);
        // Bob's one-to-one with alice holds just the "hi".
        assertEquals(1, messages(alice, 1, 5, false).length());
    }

    @Test
    public void pagesThroughHistoryNewestFirst() throws Exception {
        login(alice);
        for (int i = 1; i <= 5; i++) {
            sendText(bob, 1, "m" + i);
        }
        login(bob);
        // Five messages in pages of two, newest first: m5 m4, then m3 m2, then only m1; a call
        // without continue starts over at m5.
        JSONArray page = messages(alice, 1, 2, false);
        assertEquals("m5", elem(page, 0).getString("text"));
        assertEquals("m4", elem(page, 1).getString("text"));
        page = messages(alice, 1, 2, true);
        assertEquals("m3", elem(page, 0).getString("text"));
        assertEquals("m2", elem(page, 1).getString("text"));
        assertEquals(1, messages(alice, 1, 2, true).length());
        assertEquals("m5", elem(messages(alice, 1, 2, false), 0).getString("text"));
    }

    @Test
    public void countsUnreadUntilRead() throws Exception {
        login(alice);
        sendText(bob, 1, "one");
        sendText(bob, 1, "two");
        login(bob);
        String conversation = "{peer: '" + alice + "', type: 1}";
        // Two unread, zero after setRead, and one again after a new message arrives.
        assertEquals(2, reply("getUnReadMessageNum", conversation).getLong("count"));
        assertTrue(reply("setRead", conversation).getBoolean("status"));
        assertEquals(0, reply("getUnReadMessageNum", conversation).getLong("count"));
        login(alice);
        sendText(bob, 1, "three");
        login(bob);
        assertEquals(1, reply("getUnReadMessageNum", conversation).getLong("count"));
    }

    @Test
    public void sendsTextFaceAndCustomElements() throws Exception {
        login(alice);
        sendText(bob, 1, "hello");
        assertTrue(reply("sendFace", "{peer: '" + bob + "', type: 1, index: 7, faceData: 'wink'}").getBoolean("status"));
        assertTrue(reply("sendCustom", "{peer: '" + bob + "', type: 1, data: '{\"a\":1}', desc: 'card'}").getBoolean("status"));
        login(bob);
        // Newest first, so the custom element is at 0, the face at 1 and the text at 2. Element
        // types come back as names such as "Custom", and face data decodes back to "wink".
        JSONArray received = messages(alice, 1, 10, false);
        assertEquals("Custom", elem(received, 0).getString("type"));
        assertEquals("{\"a\":1}", elem(received, 0).getString("data"));
        assertEquals("card", elem(received, 0).getString("desc"));
        assertEquals(7, elem(received, 1).getInt("index"));
        assertEquals("wink", elem(received, 1).getString("data"));
        assertEquals("hello", elem(received, 2).getString("text"));
        assertEquals(alice, received.getJSONObject(2).getString("sender"));
    }

    @Test
    public void sendsFilesThroughTheirRealPaths() throws Exception {
        File folder = new File(webView.getContext().getFilesDir(), "fs");
        folder.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(folder, "clip" + id));
        out.write(new byte[1234]);
        out.close();
        String path = "fs://clip" + id;
        String peer = "{peer: '" + bob + "', type: 1, ";
        login(alice);
        assertTrue(reply("sendImage", peer + "imagePath: '" + path + "'}").getBoolean("status"));
        assertTrue(reply("sendSound", peer + "soundPath: '" + path + "', duration: 3}").getBoolean("status"));
        assertTrue(reply("sendVideo", peer + "videoPath: '" + path + "', videoName: 'movie.mp4'}").getBoolean("status"));
        assertTrue(reply("sendFile", peer + "filePath: '" + path + "', fileName: 'notes.txt'}").getBoolean("status"));
        // A path to no file is refused.
        JSONObject missing = reply("sendFile", peer + "filePath: 'fs://none" + id + "', fileName: 'x'}");
        assertFalse(missing.getBoolean("status"));
        login(bob);
        JSONArray received = messages(alice, 1, 10, false);
        assertEquals(4, received.length());
        // Newest first: the file keeps its given name, the video arrives as a File element named
        // by videoName, and sound and image take the clip's own name. All four report the clip's
        // 1234 bytes, and the sound its 3 s duration.
        String[] names = {"notes.txt", "movie.mp4", "clip" + id, "clip" + id};
        String[] types = {"File", "File", "Sound", "Image"};
        for (int i = 0; i < 4; i++) {
            assertEquals(types[i], elem(received, i).getString("type"));
            assertEquals(names[i], elem(received, i).getString("fileName"));
            assertEquals(1234, elem(received, i).getLong("fileSize"));
        }
        assertEquals(3, elem(received, 2).getLong("duration"));
    }

    @Test
    public void listsGroupsWithTheirOwnLastMessage() throws Exception {
        login(alice);
        sendText(team, 2, "alice in team");
        login(bob);
        sendText(team, 2, "bob in team");
        sendText("club" + id, 2, "bob in club");
        JSONArray groups = reply("getGroupList", "{}").getJSONArray("groups");
        assertEquals(2, groups.length());
        // Clearing the log makes the first TencentMIPlugn entry the one getGroupDetailInfo writes.
        ShadowLog.clear();
        // An unknown group id is left out, so three ids give two infos.
        JSONArray infos = reply("getGroupDetailInfo", "{groupIds: ['" + team + "', 'club" + id + "', 'nogroup']}")
                .getJSONArray("groupInfos");
        assertEquals(2, infos.length());
        // The owner is whoever wrote first in the group: alice in team, bob in club. Each lastMsg
        // holds that group's own message, and team's two writers show as 2 members in the log.
        assertEquals(alice, infos.getJSONObject(0).getString("groupOwner"));
        assertEquals(bob, infos.getJSONObject(1).getString("groupOwner"));
        JSONArray teamLast = infos.getJSONObject(0).getJSONArray("lastMsg");
        JSONArray clubLast = infos.getJSONObject(1).getJSONArray("lastMsg");
        assertEquals(1, clubLast.length());
        assertEquals(team, teamLast.getJSONObject(0).getString("peer"));
        assertEquals("club" + id, clubLast.getJSONObject(0).getString("peer"));
        assertTrue(ShadowLog.getLogsForTag("TencentMIPlugn").get(0).msg.endsWith("group member num: 2"));
    }

    @Test
    public void givesProfilesOfKnownUsersOnly() throws Exception {
        login(alice);
        sendText(bob, 1, "hi");
        JSONArray profiles = reply("getUsersProfile", "{users: ['" + alice + "', '" + bob + "']}").getJSONArray("selfProfiles");
        // bob is known once alice has messaged him; an unknown user makes the whole call fail.
        assertEquals(bob, profiles.getJSONObject(1).getString("identifier"));
        assertFalse(reply("getUsersProfile", "{users: ['nobody" + id + "']}").getBoolean("status"));
    }

    @Test
    public void pushesNewMessagesButNoTypingNotice() throws Exception {
        login(bob);
        // Bob writes in team first so he is in the group when alice writes there later.
        sendText(team, 2, "bob first");
        login(alice);
        sendText(bob, 1, "hi bob");
        // The quotes in TYPING are escaped so the data survives as one string inside the
        // single-quoted JSON value.
        call("sendCustom", "{peer: '" + bob + "', type: 1, data: '" + MessageInfoUtil.TYPING.replace("\"", "\\\"") + "'}");
        sendText(team, 2, "hi team");
        // Registered while alice is logged in, the listener gets its pushes when bob logs in: one
        // for the direct message, one for the group, none for the typing notice.
        List<JSONObject> pushed = call("addNewMessageListener", "{}");
        login(bob);
        assertEquals(2, pushed.size());
        JSONObject direct = pushed.get(0).getJSONArray("messages").getJSONObject(0);
        assertEquals("hi bob", direct.getJSONArray("elems").getJSONObject(0).getString("text"));
        assertEquals(1, direct.getInt("type"));
        JSONObject group = pushed.get(1).getJSONArray("messages").getJSONObject(0);
        // For a group message, groupName carries the group's id.
        assertEquals(team, group.getString("groupName"));
        assertEquals("hi team", group.getJSONArray("elems").getJSONObject(0).getString("text"));
    }

    @Test
    public void pushesTheConversationsAfterLogin() throws Exception {
        login(alice);
        sendText(bob, 1, "hi");
        List<JSONObject> pushed = call("seConversationListener", "{}");
        login(bob);
        // Bob's login pushes his conversation list, and the same refresh fills the shared kit with
        // alice's conversation and its one unread message.
        JSONObject conversation = pushed.get(0).getJSONArray("conversations").getJSONObject(0);
        assertEquals(alice, conversation.getString("peer"));
        assertEquals(1, conversation.getInt("type"));
        assertEquals(alice, ConversationManagerKit.getInstance().getDataSource().get(0).peer);
        assertEquals(1, ConversationManagerKit.getInstance().getDataSource().get(0).unRead);
    }

    @Test
    public void pushesAReceiptOnceThePeerHasRead() throws Exception {
        List<JSONObject> pushed = call("setMessageReceiptListener", "{}");
        login(alice);
        sendText(bob, 1, "read me");
        login(bob);
        call("setRead", "{peer: '" + alice + "', type: 1}");
        // Bob reading pushes nothing yet. The receipt reaches alice on her next login, stamped in
        // seconds within the last minute, and her message then reads as seen by the peer.
        assertTrue(pushed.isEmpty());
        login(alice);
        JSONObject receipt = pushed.get(0).getJSONArray("receipts").getJSONObject(0);
        assertEquals(bob, receipt.getString("conversationId"));
        assertEquals(1, receipt.getInt("conversationType"));
        assertTrue(receipt.getLong("timestamp") >= System.currentTimeMillis() / 1000 - 60);
        assertTrue(messages(bob, 1, 1, false).getJSONObject(0).getBoolean("isPeerReaded"));
    }

    @Test
    public void pushesAJoinTipWhenSomeoneNewWritesInAGroup() throws Exception {
        List<JSONObject> pushed = call("setGroupEventListener", "{}");
        login(alice);
        sendText(team, 2, "welcome");
        login("carol" + id);
        sendText(team, 2, "hello");
        login(alice);
        // carol, new to team, writing there yields one Join tip for alice naming carol and the
        // group.
        assertEquals(1, pushed.size());
        assertEquals("Join", pushed.get(0).getString("tipsType"));
        assertEquals("carol" + id, pushed.get(0).getString("opUser"));
        assertEquals(team, pushed.get(0).getString("groupName"));
    }

    @Test
    public void pushesAForcedOfflineButNotAnExpiredSignature() throws Exception {
        List<JSONObject> pushed = call("setUserStatusListener", "{}");
        // An expired signature pushes nothing, while a forced offline pushes userStatus "offline".
        TIMManager.getInstance().getUserConfig().getUserStatusListener().onUserSigExpired();
        assertTrue(pushed.isEmpty());
        TIMManager.getInstance().getUserConfig().getUserStatusListener().onForceOffline();
        assertEquals("offline", pushed.get(0).getString("userStatus"));
    }
}
