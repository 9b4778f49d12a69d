/*
 * Connects a JavaScript page to the IM SDK. Each jsmethod_ method reads its arguments from a
 * UZModuleContext, calls TIMManager, TIMGroupManager or TIMFriendshipManager, and answers through
 * callModuleSuccess or callModuleError, which turn a result model into JSON with Gson. Every
 * per-conversation call first goes through setConversation, which stores the chosen conversation
 * in mCurrentConversation and isGroup and then runs the caller's callback at once. Those fields
 * are shared by every method and by the new-message listener. The listener setters all add to the
 * one mUserConfig and pass it to setUserConfig again, so each setter keeps what the others set.
 * Pushed events reuse the context of the call that registered them, with false as the last
 * argument to success where one-time replies pass true.
 */
package com.dorrobex.tencentmi;

import android.os.Environment;
import android.util.Log;

import com.dorrobex.tencentmi.helper.IMEventListener;
import com.dorrobex.tencentmi.modules.ConversationListB;
import com.dorrobex.tencentmi.modules.Conversations;
import com.dorrobex.tencentmi.modules.GroupEvent;
import com.dorrobex.tencentmi.modules.GroupInfos;
import com.dorrobex.tencentmi.modules.GroupListB;
import com.dorrobex.tencentmi.modules.GroupMList;
import com.dorrobex.tencentmi.modules.NewMessageB;
import com.dorrobex.tencentmi.modules.Receipts;
import com.dorrobex.tencentmi.modules.ReceiptsB;
import com.dorrobex.tencentmi.modules.UnreadCount;
import com.dorrobex.tencentmi.modules.UserProfile;
import com.dorrobex.tencentmi.modules.UserState;
import com.dorrobex.tencentmi.modules.conversation.ConversationManagerKit;
import com.dorrobex.tencentmi.modules.conversation.interfaces.CommonCallBack;
import com.dorrobex.tencentmi.modules.conversation.module.ChatInfo;
import com.dorrobex.tencentmi.modules.conversation.module.RetResult;
import com.dorrobex.tencentmi.modules.message.MessageInfo;
import com.dorrobex.tencentmi.modules.message.MessageInfoUtil;
import com.dorrobex.tencentmi.modules.message.MessageJlim;
import com.dorrobex.tencentmi.modules.message.MessageTxt;
import com.dorrobex.tencentmi.utils.FileUtil;
import com.dorrobex.tencentmi.utils.TUIKitLog;
import com.google.gson.Gson;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMGroupEventListener;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMRefreshListener;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupBaseInfo;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult;
import com.tencent.imsdk.ext.message.TIMMessageReceipt;
import com.tencent.imsdk.ext.message.TIMMessageReceiptListener;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TencentMIPlugn extends UZModule{
    /**
     * Tag for every log line here, also passed as the module name when setConversation reports a
     * bad type.
     */
    private String TAG="TencentMIPlugn";
    /**
     * Listeners told about conversation refreshes, in list order. Only
     * jsmethod_seConversationListener adds to this list and nothing removes from it, so each call
     * there adds one more page context that receives pushes.
     */
    private List<IMEventListener> mIMEventListeners = new ArrayList<>();
    /**
     * Set by setConversation and read right after inside its synchronous callback. Because it is
     * one field for all calls, it always holds the conversation of the most recent
     * setConversation.
     */
    protected TIMConversation mCurrentConversation;
    /**
     * Peer of the last message page that jsmethod_getMessage delivered.
     */
    private String localPeer;
	/**
	 * Chooses group or C2C conversion in addMessage. setConversation writes it, and so does the
	 * new-message listener for each message just before it converts that message.
	 */
	private boolean isGroup;
    /**
     * Paging anchor for jsmethod_getMessage. It is null until a non-empty page arrives, and a call
     * without continue sets it back to null.
     */
    private TIMMessage lastMessage = null;
    /**
     * One Gson per module instance, shared by both JSON helpers.
     */
    private Gson mGson;
    /** The options and listeners that this module has set; each setter adds to it. */
    private TIMUserConfig mUserConfig = new TIMUserConfig();
    /** The listener that addNewMessageListener registered last. */
    private TIMMessageListener mMessageListener;
    /** The module's own error codes, the ones the IM SDK gives for the same failures. */
    private static final int ERR_NOT_LOGGED_IN = 6014;
    private static final int ERR_INVALID_PARAMETERS = 6017;


    /**
     * The constructor creates mGson, so the JSON helpers can rely on it not being null.
     */
    public TencentMIPlugn(UZWebView webView) {
        super(webView);
        mGson = new Gson();
    }

    /**
     * Builds an SDK config from the appid argument and initializes TIMManager with it. The reply
     * is status true when init returns true and the module's own code 1 when it returns false;
     * initPath runs after the reply in both cases.
     */
    public void jsmethod_init(UZModuleContext moduleContext){
        int appKey = moduleContext.optInt("appid");
        Log.i(TAG, "appKey: "+appKey);
        // Log files go to a folder under external storage. For example, an external storage path
        // of /storage/emulated/0 gives /storage/emulated/0/jiaoli/ as the log path.
        TIMSdkConfig config = new TIMSdkConfig(appKey)
                .enableLogPrint(true)
                .setLogLevel(3)
                .setLogPath(Environment.getExternalStorageDirectory().getPath() + "/jiaoli/");
        if (TIMManager.getInstance().init(context(), config)){
            RetResult result = new RetResult();
            result.setStatus(true);
            callModuleSuccess(moduleContext, result);
        } else {
            // Code 1 comes from this module, not from the SDK, because init reports only a
            // boolean.
            callModuleError(moduleContext, 1);
        }
        // Runs whether or not init succeeded.
        FileUtil.initPath();
    }

    /**
     * Hands teardown to ConversationManagerKit's singleton, which is also the object that refresh
     * events update.
     */
    public void unInit(){
        ConversationManagerKit.getInstance().destroyConversation();
    }

    /**
     * Copies four flags from the call into the shared mUserConfig and applies the whole config.
     * Listeners set earlier on the same object stay in place.
     */
    public void jsmethod_seMessageExtConfig(UZModuleContext moduleContext){
        boolean enableStorage = moduleContext.optBoolean("enableStorage");//是否开启消息存储
        boolean enableReadReceipt = moduleContext.optBoolean("enableReadReceipt");//是否开启消息已读回执
        boolean enableRecentContact = moduleContext.optBoolean("enableRecentContact");//是否开启最近联系人会话
        boolean enableAutoReport = moduleContext.optBoolean("enableAutoReport");//开启IMSDK 单聊或群聊内的用户行为数据的自动上报
        // The SDK setter is phrased as a disable, so the flag is negated: enableAutoReport true
        // becomes disableAutoReport(false).
        mUserConfig.disableAutoReport(!enableAutoReport);
        mUserConfig.enableStorage(enableStorage);
        mUserConfig.enableReadReceipt(enableReadReceipt);
        mUserConfig.enableRecentContact(enableRecentContact);
        // Passes the whole accumulated object, so these options and any listeners already set are
        // applied together.
        TIMManager.getInstance().setUserConfig(mUserConfig);
        RetResult result = new RetResult();
        result.setStatus(true);
        callModuleSuccess(moduleContext, result);
    }

    /**
     * The reply comes later, from the SDK callback. On failure the SDK's error code reaches JS
     * unchanged through callModuleError.
     */
    public void jsmethod_login(final UZModuleContext moduleContext){
        String identifier = moduleContext.optString("identifier");
        String userSig = moduleContext.optString("userSig");
        TIMManager.getInstance().login(identifier, userSig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.d(TAG, "login failed. code: " + code + " errmsg: " + desc);
                callModuleError(moduleContext, code);
            }

            @Override
            public void onSuccess() {
                Log.d(TAG, "login succ");
                RetResult result = new RetResult();
                result.setStatus(true);
                callModuleSuccess(moduleContext, result);
            }
        });
        // Runs as soon as login has been started, before the callback, so it runs even when the
        // login later fails.
        FileUtil.initPath();
    }

	//退出登录
    public void jsmethod_logout(final UZModuleContext moduleContext){
        // As with login, the result reaches JS only from the callback, and a failure passes the
        // SDK code through.
        TIMManager.getInstance().logout(new TIMCallBack(){
            @Override
            public void onError(int i, String s) {
                Log.d(TAG, "logout failed. code: " + i + " errmsg: " + s);
                callModuleError(moduleContext, i);
            }

            @Override
            public void onSuccess() {
                RetResult result = new RetResult();
                result.setStatus(true);
                callModuleSuccess(moduleContext, result);
            }
        });
    }

    public void jsmethod_getMessage(final UZModuleContext moduleContext){
        final String peer = moduleContext.optString("peer");//会话id
        final int count = moduleContext.optInt("count");//消息条数
        final int type = moduleContext.optInt("type");//会话类型 1：c2c会话 ；2：群组会话
        boolean isContinue = moduleContext.optBoolean("continue");
        // Without continue the anchor is cleared, so the fetch starts again from no anchor instead
        // of after the previous page.
        if (!isContinue)
            lastMessage = null;
        // setConversation calls back before it returns, so mCurrentConversation is the requested
        // conversation when onSuccess runs.
        setConversation(peer, type, new CommonCallBack() {
            @Override
            public void onSuccess(Object data) {
                // Asks the SDK for up to count messages, after lastMessage when an anchor is set.
                mCurrentConversation.getMessage(count, lastMessage, new TIMValueCallBack<List<TIMMessage>>() {
                    @Override
                    public void onError(int i, String s) {
                        callModuleError(moduleContext, i);
                    }

                    @Override
                    public void onSuccess(List<TIMMessage> timMessages) {
                        // The last element of this page becomes the anchor for the next continue
                        // call. For example, a count of 20 that returns 20 messages anchors on the
                        // 20th. An empty page keeps the anchor, so a further continue call stays at
                        // the end of the history.
                        localPeer = peer;
                        if (timMessages.size() != 0)
                            lastMessage = timMessages.get(timMessages.size() - 1);
                        TUIKitLog.i(TAG, "loadChatMessages() timMessages size " + timMessages.size());
                        MessageJlim result = new MessageJlim();
                        result.setStatus(true);
                        // The type asked for decides group or C2C conversion: isGroup may have been
                        // changed by the new-message listener while the fetch was pending.
                        List<MessageTxt> messages = MessageInfoUtil.TIMMessages2MessageTxts(timMessages, type == 2);
                        result.setMessages(messages);
                        callModuleSuccess(moduleContext, result);
                    }
                });
            }

            @Override
            public void onError(String s, int i, String s1) {
                // An invalid type reaches this point with ERR_INVALID_PARAMETERS, and the message
                // fetch never starts.
                callModuleError(moduleContext, i);
            }
        });
    }

    /**
     * Replies with the SDK's conversations; a null or empty list gives an empty one.
     */
    public void jsmethod_getConversations(final UZModuleContext moduleContext){
        callModuleSuccess(moduleContext, toConversationList(TIMManager.getInstance().getConversationList()));
    }

    /** The conversations as JS gets them, in a reply or in a pushed refresh. */
    private ConversationListB toConversationList(List<TIMConversation> conversations){
        ConversationListB listB = new ConversationListB();
        listB.setStatus(true);
        List<Conversations> result = new ArrayList<>();
        if (conversations!=null && conversations.size()>0){
            for (int i = 0;i<conversations.size();i++){
                Conversations item = new Conversations();
                item.setPeer(conversations.get(i).getPeer());
                // C2C maps to 1 and every other SDK type maps to 2, so a System conversation is
                // also reported as 2.
                item.setType(conversations.get(i).getType().equals(TIMConversationType.C2C)?1:2);
                result.add(item);
            }
        }
        listB.setConversations(result);
        return listB;
    }

    /**
     * Type 1 deletes a C2C conversation, and any other value, including 0 for a missing argument,
     * deletes a group conversation with that peer. The reply is status true whatever
     * deleteConversation returns.
     */
    public void jsmethod_deleteConversation(UZModuleContext moduleContext){
        String peer = moduleContext.optString("peer");
        int type = moduleContext.optInt("type");
        if (type == 1)
            TIMManager.getInstance().deleteConversation(TIMConversationType.C2C, peer);
        else
            TIMManager.getInstance().deleteConversation(TIMConversationType.Group, peer);
        RetResult result = new RetResult();
        result.setStatus(true);
        callModuleSuccess(moduleContext, result);
    }

    /**
     * Replies with an UnreadCount carrying status and the unread count of the conversation chosen by
     * peer and type.
     */
    public void jsmethod_getUnReadMessageNum(final UZModuleContext moduleContext){
        String peer = moduleContext.optString("peer");
        int type = moduleContext.optInt("type");
        setConversation(peer, type, new CommonCallBack() {
            @Override
            public void onSuccess(Object data) {
                UnreadCount result = new UnreadCount();
                result.status = true;
                // The count is read straight after setConversation has selected the conversation,
                // so it belongs to that peer and type.
                result.count = mCurrentConversation.getUnreadMessageNum();
                // Sends the JSON the same way callModuleSuccess does, directly from the
                // UnreadCount object.
                moduleContext.success(getJsonStringResult(result), true, true);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                callModuleError(moduleContext, errCode);
            }
        });
    }

    /**
     * Selects the conversation, then reports it read. The reply waits for the SDK callback, and
     * either an invalid type or an SDK failure becomes an error reply.
     */
    public void jsmethod_setRead(final UZModuleContext moduleContext){
        String peer = moduleContext.optString("peer");
        int type = moduleContext.optInt("type");

        setConversation(peer, type, new CommonCallBack() {
            @Override
            public void onSuccess(Object data) {
                // Passes null as the message argument, so no message chosen by the caller is
                // given.
                mCurrentConversation.setReadMessage(null, new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        Log.e(TAG, "setReadMessage failed, code: " + code + "|desc: " + desc);
                        callModuleError(moduleContext, code);
                    }

                    @Override
                    public void onSuccess() {
                        Log.d(TAG, "setReadMessage succ");
                        RetResult result = new RetResult();
                        result.setStatus(true);
                        callModuleSuccess(moduleContext, result);
                    }
                });
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                callModuleError(moduleContext, errCode);
            }
        });
    }

    /**
     * Fetches the groups the login user has joined and replies with the SDK's list placed as-is in
     * GroupListB, so Gson serializes the SDK objects' fields directly.
     */
    public void jsmethod_getGroupList(UZModuleContext moduleContext){
        TIMValueCallBack<List<TIMGroupBaseInfo>> cb = new TIMValueCallBack<List<TIMGroupBaseInfo>>() {
            @Override
            public void onError(int code, String desc) {
                Log.e(TAG, "get gruop list failed: "+code+" desc");
                callModuleError(moduleContext, code);
            }

            @Override
            public void onSuccess(List<TIMGroupBaseInfo> timGroupInfos) {
                Log.d(TAG, "get gruop list succ");
                GroupListB result = new GroupListB();
                result.setStatus(true);
                result.setGroups(timGroupInfos);
                callModuleSuccess(moduleContext, result);
                // Logging each group happens after the reply has been sent, so it does not delay
                // the caller.
                for (TIMGroupBaseInfo info : timGroupInfos){
                    Log.d(TAG, "group id: " + info.getGroupId() + " group name: " + info.getGroupName() + " group type: " + info.getGroupType());
                }
            }
        };
        TIMGroupManager.getInstance().getGroupList(cb);
    }

    /**
     * Asks for details of the given group ids and turns each result into a GroupInfos with face
     * URL, id, name, owner and, when one exists, a single-entry last-message list.
     */
    public void jsmethod_getGroupDetailInfo(UZModuleContext moduleContext){
        List<String> groups = moduleContext.optArray("groupIds");
        TIMValueCallBack<List<TIMGroupDetailInfoResult>> cBack = new TIMValueCallBack<List<TIMGroupDetailInfoResult>>(){

            @Override
            public void onError(int code, String desc) {
                callModuleError(moduleContext, code);
            }

            @Override
            public void onSuccess(List<TIMGroupDetailInfoResult> infoList) {
                List<GroupInfos> groupInfos = new ArrayList<>();
                GroupMList list = new GroupMList();
                list.setStatus(true);
                // Each TIMGroupDetailInfoResult is read through its TIMGroupDetailInfo type, so
                // only the base detail getters are used.
                for (TIMGroupDetailInfo info : infoList){
                    GroupInfos groupInfo = new GroupInfos();
                    groupInfo.setFaceUrl(info.getFaceUrl());
                    groupInfo.setGroupId(info.getGroupId());
                    groupInfo.setGroupName(info.getGroupName());
                    groupInfo.setGroupOwner(info.getGroupOwner());
                    MessageTxt lastMsg = new MessageTxt();
                    List<MessageTxt> lastMsgs = new ArrayList<>();
                    // When a group has no last message, setLastMsg is not called and that group's
                    // lastMsg stays at GroupInfos' default.
                    if (info.getLastMsg() != null) {
                        lastMsg.setIsRead(info.getLastMsg().isRead());
                        lastMsg.setSender(info.getLastMsg().getSender());

                        lastMsg.setPeer(info.getLastMsg().getConversation().getPeer());
                        lastMsg.setMsgId(info.getLastMsg().getMsgId());
                        lastMsg.setTimestamp(info.getLastMsg().timestamp());
                        // Same mapping as the conversation list: C2C gives 1, any other type gives
                        // 2.
                        lastMsg.setType(info.getLastMsg().getConversation().getType().equals(TIMConversationType.C2C)?1:2);
                        // Appending an empty string turns the numeric unique id into its decimal
                        // text, so 1234 becomes "1234".
                        lastMsg.setUniqueId(info.getLastMsg().getMsgUniqueId()+"");
                        // seq carries the same value as msgId.
                        lastMsg.setSeq(info.getLastMsg().getMsgId());
                        lastMsg.setPeerReaded(info.getLastMsg().isPeerReaded());
                        lastMsgs.add(lastMsg);
                        groupInfo.setLastMsg(lastMsgs);
                    }
                    groupInfos.add(groupInfo);
                    Log.d(TAG, "groupId: " + info.getGroupId() + " group name: " + info.getGroupName() + " group owner: " + info.getGroupOwner() + " group create time: " + info.getCreateTime()
                            + " group last info time: " + info.getLastInfoTime() + " group last msg time: " + info.getLastMsgTime() + " group member num: " + info.getMemberNum());
                }
                list.setGroupInfos(groupInfos);
                callModuleSuccess(moduleContext, list);
            }

        };

        TIMGroupManager.getInstance().getGroupInfo(groups, cBack);
    }

    /**
     * Replies with the login user, or with ERR_NOT_LOGGED_IN while nobody is logged in.
     */
    public void jsmethod_getLoginUser(UZModuleContext moduleContext){
        String loginUser = TIMManager.getInstance().getLoginUser();
        if (loginUser != null){
            final JSONObject ret = new JSONObject();
            // JSONObject.put throws only for a null name or a non-finite number, neither of which
            // these string keys and values can be, so the catch is there only for the checked
            // exception.
            try {
                ret.put("status",true);
                ret.put("loginUser",loginUser);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Unlike the other replies, this one sends a JSONObject built by hand instead of going
            // through Gson.
            moduleContext.success(ret, true);
        } else {
            callModuleError(moduleContext, ERR_NOT_LOGGED_IN);
        }
    }

    /**
     * Passes the user list and forceUpdate straight to the SDK and replies with the SDK's profile
     * objects inside UserProfile, serialized as they are.
     */
    public void jsmethod_getUsersProfile(final UZModuleContext moduleContext){
        List<String> users = moduleContext.optArray("users");
        boolean forceUpdate = moduleContext.optBoolean("forceUpdate");
        TIMFriendshipManager.getInstance().getUsersProfile(users, forceUpdate, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int i, String s) {
                callModuleError(moduleContext, i);
            }

            @Override
            public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                UserProfile userProfile = new UserProfile();
                userProfile.setStatus(true);
                userProfile.setSelfProfiles(timUserProfiles);
                callModuleSuccess(moduleContext, userProfile);
            }
        });
    }

   //设置会话id
    protected void setConversation(String peer, int type, CommonCallBack callBack) {
        // setConversation calls back synchronously. Type 1 selects a C2C conversation and type 2 a
        // group conversation. Any other type selects none and reports ERR_INVALID_PARAMETERS, so
        // nothing goes to or comes from the conversation that an earlier call selected.
        if (type == 1) {
            // The C2C branch sets up a ChatInfo and then reads its type and id back, ending in the
            // same getConversation call as the group branch but with the C2C type.
            ChatInfo info = new ChatInfo();
            info.setId(peer);
            info.setType(TIMConversationType.C2C);
            mCurrentConversation = TIMManager.getInstance().getConversation(info.getType(), info.getId());
            isGroup = false;
        } else if (type == 2) {
            mCurrentConversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, peer);
            isGroup = true;
        } else {
            mCurrentConversation = null;
        }
        if (mCurrentConversation != null) {
            callBack.onSuccess(null);
        } else {
            callBack.onError(TAG, ERR_INVALID_PARAMETERS, "type must be 1 or 2");
        }
    }

    /**
     * Builds a text MessageInfo and sends its TIMMessage. The status and id written into
     * messageInfo stay in that local object; JS gets only a RetResult with status true or the
     * SDK's error code.
     */
    public void jsmethod_sendText(UZModuleContext moduleContext){
        final String peer = moduleContext.optString("peer");
        final int type = moduleContext.optInt("type");
        final String text = moduleContext.optString("text");
        setConversation(peer, type, new CommonCallBack() {
            @Override
            public void onSuccess(Object data) {
                final MessageInfo messageInfo = MessageInfoUtil.buildTextMessage(text);
                mCurrentConversation.sendMessage(messageInfo.getTIMMessage(), new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int i, String s) {
                        messageInfo.setStatus(3);
                        callModuleError(moduleContext, i);
                    }

                    @Override
                    public void onSuccess(TIMMessage timMessage) {
                        messageInfo.setStatus(2);
                        messageInfo.setId(timMessage.getMsgId());
                        RetResult result = new RetResult();
                        result.setStatus(true);
                        callModuleSuccess(moduleContext, result);
                    }
                });
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                callModuleError(moduleContext, errCode);
            }
        });
    }

    /**
     * makeRealPath turns the page's path into a real file path before the conversation is
     * selected. The audio message is built from that path with the given duration.
     */
    public void jsmethod_sendSound(UZModuleContext moduleContext){
        final String peer = moduleContext.optString("peer");
        final String soundPath = moduleContext.optString("soundPath");
        final int type = moduleContext.optInt("type");
        final int duration = moduleContext.optInt("duration");
        final String soundRealPath = moduleContext.makeRealPath(soundPath);
        setConversation(peer, type, new CommonCallBack() {
            @Override
            public void onSuccess(Object data) {
                // Built only after setConversation succeeds, so an invalid type never reads the
                // sound file.
                final TIMMessage timMessage = MessageInfoUtil.buildAudioMessage(soundRealPath, duration);
                mCurrentConversation.sendMessage(timMessage, new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int i, String s) {
                        callModuleError(moduleContext, i);
                    }

                    @Override
                    public void onSuccess(TIMMessage timMessage) {
                        RetResult result = new RetResult();
                        result.setStatus(true);
                        callModuleSuccess(moduleContext, result);
                    }
                });
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                callModuleError(moduleContext, errCode);
            }
        });

    }

    /**
     * Sends a custom face message built from the index and faceData arguments. Failure and success
     * update only the local MessageInfo and the reply.
     */
    public void jsmethod_sendFace(UZModuleContext moduleContext){
        final String peer = moduleContext.optString("peer");
        final String faceData = moduleContext.optString("faceData");
        final int type = moduleContext.optInt("type");
        final int index = moduleContext.optInt("index");
        setConversation(peer, type, new CommonCallBack() {
            @Override
            public void onSuccess(Object data) {
                final MessageInfo messageInfo = MessageInfoUtil.buildCustomFaceMessage(index, faceData);
                mCurrentConversation.sendMessage(messageInfo.getTIMMessage(), new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int i, String s) {
                        messageInfo.setStatus(3);
                        callModuleError(moduleContext, i);
                    }

                    @Override
                    public void onSuccess(TIMMessage timMessage) {
                        messageInfo.setStatus(2);
                        messageInfo.setId(timMessage.getMsgId());
                        RetResult result = new RetResult();
                        result.setStatus(true);
                        callModuleSuccess(moduleContext, result);
                    }
                });
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                callModuleError(moduleContext, errCode);
            }
        });
    }

    /**
     * Resolves the image path, then sends an image message built from it. The builder's second
     * argument is always false here.
     */
    public void jsmethod_sendImage(UZModuleContext moduleContext){
        final String imagePath = moduleContext.optString("imagePath");
        final String peer = moduleContext.optString("peer");
        final int type = moduleContext.optInt("type");
        moduleContext.optInt("imageLevel");
        final String imageRealPath = moduleContext.makeRealPath(imagePath);
        setConversation(peer, type, new CommonCallBack() {
            @Override
            public void onSuccess(Object data) {
                final MessageInfo messageInfo = MessageInfoUtil.buildImageMessage(imageRealPath, false);
                mCurrentConversation.sendMessage(messageInfo.getTIMMessage(), new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int i, String s) {
                        messageInfo.setStatus(3);
                        callModuleError(moduleContext, i);
                    }

                    @Override
                    public void onSuccess(TIMMessage timMessage) {
                        messageInfo.setStatus(2);
                        messageInfo.setId(timMessage.getMsgId());
                        RetResult result = new RetResult();
                        result.setStatus(true);
                        callModuleSuccess(moduleContext, result);
                    }
                });
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                callModuleError(moduleContext, errCode);
            }
        });
    }

    /**
     * The video goes out as a file message from buildFileMessage, with the module's Android
     * context, the resolved path and the given name, not as a separate video element.
     */
    public void jsmethod_sendVideo(UZModuleContext moduleContext){
        final String peer = moduleContext.optString("peer");
        final int type = moduleContext.optInt("type");
        String videoPath = moduleContext.optString("videoPath");
        final String videoName = moduleContext.optString("videoName");
        final String videoRealPath = moduleContext.makeRealPath(videoPath);
        setConversation(peer, type, new CommonCallBack() {
            @Override
            public void onSuccess(Object data) {
                final TIMMessage timMessage = MessageInfoUtil.buildFileMessage(TencentMIPlugn.this.context(), videoRealPath, videoName);
                mCurrentConversation.sendMessage(timMessage, new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int i, String s) {
                        callModuleError(moduleContext, i);
                    }

                    @Override
                    public void onSuccess(TIMMessage timMessage) {
                        RetResult result = new RetResult();
                        result.setStatus(true);
                        callModuleSuccess(moduleContext, result);
                    }
                });
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                callModuleError(moduleContext, errCode);
            }
        });
    }

    /**
     * Same path as jsmethod_sendVideo: resolve the path, build a file message with the given name,
     * send, and reply with status or the SDK code.
     */
    public void jsmethod_sendFile(UZModuleContext moduleContext){
        final String peer = moduleContext.optString("peer");
        final int type = moduleContext.optInt("type");
        String filePath = moduleContext.optString("filePath");
        final String fileName = moduleContext.optString("fileName");
        final String fileRealPath = moduleContext.makeRealPath(filePath);
        setConversation(peer, type, new CommonCallBack() {
            @Override
            public void onSuccess(Object data) {
                final TIMMessage timMessage = MessageInfoUtil.buildFileMessage(TencentMIPlugn.this.context(), fileRealPath, fileName);
                mCurrentConversation.sendMessage(timMessage, new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int i, String s) {
                        callModuleError(moduleContext, i);
                    }

                    @Override
                    public void onSuccess(TIMMessage timMessage) {
                        RetResult result = new RetResult();
                        result.setStatus(true);
                        callModuleSuccess(moduleContext, result);
                    }
                });
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                callModuleError(moduleContext, errCode);
            }
        });
    }

    /**
     * Builds a custom message from the data and desc arguments.
     */
    public void jsmethod_sendCustom(UZModuleContext moduleContext){
        final String peer = moduleContext.optString("peer");
        final int type = moduleContext.optInt("type");
        final String data = moduleContext.optString("data");
        final String desc = moduleContext.optString("desc");
        String ext = moduleContext.optString("ext");
        String sound = moduleContext.optString("sound");
        setConversation(peer, type, new CommonCallBack() {
            @Override
            public void onSuccess(Object datas) {
                final MessageInfo messageInfo = MessageInfoUtil.buildCustomMessage(data, desc);
                mCurrentConversation.sendMessage(messageInfo.getTIMMessage(), new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int i, String s) {
                        messageInfo.setStatus(3);
                        callModuleError(moduleContext, i);
                    }

                    @Override
                    public void onSuccess(TIMMessage timMessage) {
                        messageInfo.setStatus(2);
                        messageInfo.setId(timMessage.getMsgId());
                        RetResult result = new RetResult();
                        result.setStatus(true);
                        callModuleSuccess(moduleContext, result);
                    }
                });
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                callModuleError(moduleContext, errCode);
            }
        });
    }

    public void jsmethod_seConversationListener(UZModuleContext moduleContext){
        // Each listener method adds its listener to mUserConfig, which keeps what was set before,
        // and passes it to setUserConfig.
        // onRefreshConversation first updates ConversationManagerKit, then notifies each
        // IMEventListener in mIMEventListeners in list order.
        mUserConfig.setRefreshListener(new TIMRefreshListener() {
            @Override
            public void onRefresh() {
                Log.i(TAG, "onRefresh");
            }

            @Override
            public void onRefreshConversation(List<TIMConversation> conversations) {
                Log.i(TAG, "onRefreshConversation, conversation size: " + conversations.size());
                ConversationManagerKit.getInstance().onRefreshConversation(conversations);
                for (final IMEventListener listener : mIMEventListeners) {
                    listener.onRefreshConversation(conversations);
                }
            }
        });
        // Each registered listener keeps this call's moduleContext and pushes the converted list
        // to it, using the same conversion as jsmethod_getConversations.
        mIMEventListeners.add(new IMEventListener() {
            @Override
            public void onRefreshConversation(List<TIMConversation> conversations) {
                // false as the last argument to success, where one-time replies pass true, is what
                // every pushed event here uses.
                moduleContext.success(getJsonStringResult(toConversationList(conversations)), true, false);
            }
        });
        // Must come after the refresh listener has been put into mUserConfig, because the SDK
        // receives the config as it is at this point.
        TIMManager.getInstance().setUserConfig(mUserConfig);
    }

    /**
     * Registers the user status handlers on the shared config. Being forced offline pushes a
     * UserState with "offline" to this call's context; an expired signature is only logged and
     * nothing is pushed.
     */
    public void jsmethod_setUserStatusListener(final UZModuleContext moduleContext){
        mUserConfig.setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                Log.i(TAG, "onForceOffline");
                UserState result = new UserState();
                result.setStatus(true);
                result.setUserStatus("offline");
                moduleContext.success(getJsonStringResult(result), true, false);
            }

            @Override
            public void onUserSigExpired() {
                Log.i(TAG, "onUserSigExpired");
            }
        });
        TIMManager.getInstance().setUserConfig(mUserConfig);
    }

    public void jsmethod_setMessageReceiptListener(final UZModuleContext moduleContext){
        // Turns read receipts on in mUserConfig, replacing any false that
        // jsmethod_seMessageExtConfig set earlier, because the receipt listener is useless without
        // them.
        mUserConfig.enableReadReceipt(true);
        mUserConfig.setMessageReceiptListener(new TIMMessageReceiptListener() {
            // Converts each receipt into the conversation peer, a numeric conversation type and
            // the timestamp, then pushes the whole batch as one ReceiptsB.
            public void onRecvReceipt(List<TIMMessageReceipt> receiptList) {
                Log.i("receiptList","############");
                ReceiptsB receiptb = new ReceiptsB();
                List<Receipts> receipts = new ArrayList<>();
                for (int i= 0;i<receiptList.size();i++){
                    Receipts receipt = new Receipts();
                    receipt.conversationId = receiptList.get(i).getConversation().getPeer();
                    TIMConversationType timConversationType = receiptList.get(i).getConversation().getType();
                    // Group gives 2, C2C gives 1 and System gives 3; any other type leaves
                    // conversationType unset.
                    if (timConversationType==TIMConversationType.Group){
                        receipt.conversationType = 2;
                    }else if (timConversationType==TIMConversationType.C2C){
                        receipt.conversationType = 1;
                    }else if (timConversationType==TIMConversationType.System){
                        receipt.conversationType = 3;
                    }
                    if (receiptList.get(i)!=null){
                        receipt.timestamp = receiptList.get(i).getTimestamp();
                    }
                    receipts.add(receipt);
                }
                receiptb.setReceipts(receipts);
                moduleContext.success(getJsonStringResult(receiptb), true, false);
            }
        });
        TIMManager.getInstance().setUserConfig(mUserConfig);
    }

    /**
     * Each group tips event is pushed with group name, operating user and tips type to the context
     * of the call that registered the listener.
     */
    public void jsmethod_setGroupEventListener(final UZModuleContext moduleContext){
        mUserConfig.setGroupEventListener(new TIMGroupEventListener() {
            public void onGroupTipsEvent(TIMGroupTipsElem elem) {
                Log.i(TAG, "onGroupTipsEvent, type: " + elem.getTipsType());
                GroupEvent result = new GroupEvent();
                result.setGroupName(elem.getGroupName());
                result.setOpUser(elem.getOpUser());
                result.setTipsType(elem.getTipsType());
                result.setStatus(true);
                moduleContext.success(getJsonStringResult(result), true, false);
            }
        });
        TIMManager.getInstance().setUserConfig(mUserConfig);
    }

    public void jsmethod_addNewMessageListener(final UZModuleContext moduleContext){
        // Each call replaces this module's earlier listener, so new messages are reported once,
        // through the moduleContext of the latest call.
        TIMManager.getInstance().removeMessageListener(mMessageListener);
        TIMManager.getInstance().addMessageListener(mMessageListener = new TIMMessageListener() {
            @Override
            public boolean onNewMessages(List<TIMMessage> list) {
                // A null or empty batch pushes nothing. Returning false lets the SDK offer the
                // messages to its other listeners as well.
                if (list != null && list.size() > 0) {
                    for (TIMMessage timMessage : list) {
                        TIMConversation conversation = timMessage.getConversation();
                        TIMConversationType type = conversation.getType();
                        // C2C typing notices are skipped, C2C and group messages are each pushed
                        // separately, and System messages are only logged.
                        if (type == TIMConversationType.C2C) {
                            if (MessageInfoUtil.isTyping(timMessage)) {
                                Log.e("#######00",timMessage.toString());
                                continue;
                            }
                            // isGroup must be set before onReceiveMessage, because addMessage
                            // reads the field to choose the conversion.
                            isGroup = false;
                            onReceiveMessage(moduleContext, conversation, timMessage);
                            Log.e("#######11",timMessage.toString());
                        } else if (type == TIMConversationType.Group) {
                            isGroup = true;
                            onReceiveMessage(moduleContext, conversation, timMessage);
                            Log.e("#######22",timMessage.toString());
                        } else if (type == TIMConversationType.System) {
                            Log.e("#######33",timMessage.toString());
                        }
                    }
                }
                return false;
            }
        });
    }

    //module返回成功状态
    private final <T> void callModuleSuccess(UZModuleContext context, T model) {
        context.success(getJsonStringResult(model), true, true);
    }

    //module返回失败状态
    private final void callModuleError(UZModuleContext context, int code) {
        RetResult result = new RetResult();
        result.setStatus(false);
        result.setCode(code);
        context.error(getJsonObjectResult(result), true);
    }

    /**
     * Logs each JSON text under the tag json before returning it.
     */
    private final <T> String getJsonStringResult(T result) {
        String json = mGson.toJson(result);
        Log.i("json",json);
        return json;
    }

    /**
     * Goes from Gson text back to an org.json object for error replies. If parsing throws, the
     * exception is printed and null is returned.
     */
    private final <T> JSONObject getJsonObjectResult(T result) {
        String json = mGson.toJson(result);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * A message whose conversation or peer is null is dropped without any push. Otherwise
     * addMessage converts it and its callback pushes a NewMessageB holding the list.
     */
    protected void onReceiveMessage(final UZModuleContext context, TIMConversation conversation, TIMMessage message) {
        if (conversation == null || conversation.getPeer() == null)
            return;
        addMessage(conversation, message, new CommonCallBack() {
            @Override
            public void onSuccess(Object data) {
                NewMessageB message = new NewMessageB();
                message.setStatus(true);
                message.setMessages(data);
                context.success(getJsonStringResult(message), true, false);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // The error branch reuses the listener's context, so an error would be pushed to
                // the page like any other event.
                callModuleError(context, errCode);
            }
        });
    }

    /**
     * Runs synchronously: converts the one message with the current isGroup value and calls only
     * onSuccess, passing the resulting list.
     */
    protected void addMessage(TIMConversation conversation, TIMMessage message, CommonCallBack callBack){
        TUIKitLog.e(TAG,  conversation.getPeer() + ":" + message.getMsgId());
        List<MessageTxt> list = MessageInfoUtil.TIMMessage2MessageTxt(message, isGroup);
        callBack.onSuccess(list);
    }
}
