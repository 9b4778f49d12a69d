/*
 * Keeps all users, groups, conversations and undelivered events in this process's memory, where
 * the real IM SDK reaches Tencent's cloud service over the network, and only one user is logged in
 * at a time here. send copies each message into every receiver's conversation and queues the copy
 * for that receiver; a first message from a new group member queues join tips for the existing
 * members, and read queues a receipt for each sender whose message was marked read. Nothing
 * reaches a receiver until their next login replays their queue in order, then calls the refresh
 * listener with the conversation list.
 */
package com.tencent.imsdk;

import android.content.Context;

import com.tencent.imsdk.ext.message.TIMMessageReceipt;
import com.tencent.imsdk.log.QLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the Tencent IM SDK and its service, which are not served: the service's work done in
 * memory, in this process. Users log in one after another; what one sends waits for the others
 * and is raised, in order, right after their next login.
 */
public class TIMManager {

    static final int ERR_FILE_NOT_FOUND = 6004;
    static final int ERR_NOT_INITIALIZED = 6013;
    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_USER_NOT_FOUND = 6022;
    private static final String TAG = "TIMManager";
    private static final TIMManager instance = new TIMManager();

    /** A group, made by the first message sent to it. */
    static class Group {
        final String id;
        final String name;
        final String owner;
        final long createTime;
        final List<String> members = new ArrayList<>();
        long lastInfoTime;
        long lastMsgTime;
        TIMMessage lastMsg;

        Group(String id, String owner, long createTime) {
            this.id = id;
            this.name = id;
            this.owner = owner;
            this.createTime = createTime;
        }
    }

    private TIMSdkConfig sdkConfig;
    private TIMUserConfig userConfig = new TIMUserConfig();
    private final List<TIMMessageListener> messageListeners = new ArrayList<>();
    private String loginUser;
    private long lastSeq;
    final Set<String> users = new LinkedHashSet<>();
    final Map<String, Group> groups = new LinkedHashMap<>();
    private final Map<String, Map<String, TIMConversation>> conversations = new HashMap<>();
    /** For each user: messages, receipts and group tips that arrived while the user was away. */
    private final Map<String, List<Object>> waiting = new HashMap<>();

    public static TIMManager getInstance() {
        return instance;
    }

    public boolean init(Context context, TIMSdkConfig config) {
        if (config == null || config.sdkAppId <= 0) {
            return false;
        }
        sdkConfig = config;
        if (config.logPrint) {
            QLog.i(TAG, "init sdkAppId " + config.sdkAppId + ", log level " + config.logLevel + ", log path " + config.logPath);
        }
        return true;
    }

    /** The config given replaces the one in force, with all its options and listeners. */
    public void setUserConfig(TIMUserConfig config) {
        userConfig = config;
    }

    /** The options and listeners in force. */
    public TIMUserConfig getUserConfig() {
        return userConfig;
    }

    public void addMessageListener(TIMMessageListener listener) {
        messageListeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    public void login(String identifier, String userSig, TIMCallBack cb) {
        if (sdkConfig == null) {
            cb.onError(ERR_NOT_INITIALIZED, "init first");
            return;
        }
        if (identifier == null || identifier.isEmpty()) {
            cb.onError(ERR_INVALID_PARAMETERS, "empty identifier");
            return;
        }
        loginUser = identifier;
        users.add(identifier);
        cb.onSuccess();
        List<Object> events = waiting.remove(identifier);
        for (Object event : events == null ? Collections.emptyList() : events) {
            raise(event);
        }
        if (userConfig.getRefreshListener() != null) {
            userConfig.getRefreshListener().onRefreshConversation(getConversationList());
        }
    }

    private void raise(Object event) {
        if (event instanceof TIMMessage) {
            for (TIMMessageListener listener : new ArrayList<>(messageListeners)) {
                if (listener.onNewMessages(Collections.singletonList((TIMMessage) event))) {
                    break;
                }
            }
        } else if (event instanceof TIMMessageReceipt) {
            if (userConfig.isReadReceiptEnabled() && userConfig.getMessageReceiptListener() != null) {
                userConfig.getMessageReceiptListener().onRecvReceipt(Collections.singletonList((TIMMessageReceipt) event));
            }
        } else if (userConfig.getGroupEventListener() != null) {
            userConfig.getGroupEventListener().onGroupTipsEvent((TIMGroupTipsElem) event);
        }
    }

    public void logout(TIMCallBack cb) {
        if (loginUser == null) {
            cb.onError(ERR_NOT_LOGGED_IN, "nobody is logged in");
            return;
        }
        loginUser = null;
        cb.onSuccess();
    }

    public String getLoginUser() {
        return loginUser;
    }

    boolean isLoginUser(String user) {
        return user != null && user.equals(loginUser);
    }

    /** The logged-in user's conversations that hold messages, the latest first. */
    public List<TIMConversation> getConversationList() {
        List<TIMConversation> list = new ArrayList<>();
        if (loginUser != null && conversations.containsKey(loginUser)) {
            for (TIMConversation conversation : conversations.get(loginUser).values()) {
                if (!conversation.messages.isEmpty()) {
                    list.add(conversation);
                }
            }
        }
        Collections.sort(list, new Comparator<TIMConversation>() {
            @Override
            public int compare(TIMConversation a, TIMConversation b) {
                return Long.compare(last(b).seq, last(a).seq);
            }

            private TIMMessage last(TIMConversation conversation) {
                return conversation.messages.get(conversation.messages.size() - 1);
            }
        });
        return list;
    }

    /** Nobody's conversation, whose requests fail, while nobody is logged in. */
    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return loginUser == null ? new TIMConversation(null, type, peer) : conversationOf(loginUser, type, peer);
    }

    public boolean deleteConversation(TIMConversationType type, String peer) {
        return loginUser != null && conversations.containsKey(loginUser)
                && conversations.get(loginUser).remove(type + "/" + peer) != null;
    }

    private TIMConversation conversationOf(String user, TIMConversationType type, String peer) {
        Map<String, TIMConversation> own = conversations.get(user);
        if (own == null) {
            own = new LinkedHashMap<>();
            conversations.put(user, own);
        }
        TIMConversation conversation = own.get(type + "/" + peer);
        if (conversation == null) {
            conversation = new TIMConversation(user, type, peer);
            own.put(type + "/" + peer, conversation);
        }
        return conversation;
    }

    private void await(String user, Object event) {
        List<Object> events = waiting.get(user);
        if (events == null) {
            events = new ArrayList<>();
            waiting.put(user, events);
        }
        events.add(event);
    }

    void send(TIMConversation conversation, TIMMessage msg, TIMValueCallBack<TIMMessage> cb) {
        if (!isLoginUser(conversation.owner)) {
            cb.onError(ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        for (int i = 0; i < msg.getElementCount(); i++) {
            String path = msg.getElement(i).path;
            if (path != null && !new File(path).isFile()) {
                msg.status = TIMMessageStatus.SendFail;
                cb.onError(ERR_FILE_NOT_FOUND, "no such file: " + path);
                return;
            }
            if (path != null) {
                msg.getElement(i).size = new File(path).length();
            }
        }
        long now = System.currentTimeMillis() / 1000;
        msg.conversation = conversation;
        msg.sender = loginUser;
        msg.seq = ++lastSeq;
        msg.msgId = String.valueOf(msg.seq);
        msg.uniqueId = UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE;
        msg.timestamp = now;
        msg.status = TIMMessageStatus.SendSucc;
        msg.read = true;
        conversation.messages.add(msg);
        String peer = conversation.getPeer();
        if (conversation.getType() == TIMConversationType.C2C && !peer.equals(loginUser)) {
            users.add(peer);
            deliver(msg, peer, loginUser);
        } else if (conversation.getType() == TIMConversationType.Group) {
            Group group = groups.get(peer);
            if (group == null) {
                group = new Group(peer, loginUser, now);
                groups.put(peer, group);
            }
            if (!group.members.contains(loginUser)) {
                for (String member : group.members) {
                    await(member, new TIMGroupTipsElem(TIMGroupTipsType.Join, loginUser, group.name));
                }
                group.members.add(loginUser);
                group.lastInfoTime = now;
            }
            group.lastMsg = msg;
            group.lastMsgTime = now;
            for (String member : group.members) {
                if (!member.equals(loginUser)) {
                    deliver(msg, member, peer);
                }
            }
        }
        cb.onSuccess(msg);
    }

    private void deliver(TIMMessage msg, String receiver, String receiverPeer) {
        TIMConversation conversation = conversationOf(receiver, msg.conversation.getType(), receiverPeer);
        TIMMessage copy = msg.copyFor(conversation);
        conversation.messages.add(copy);
        await(receiver, copy);
    }

    void read(TIMConversation conversation, TIMMessage lastRead, TIMCallBack cb) {
        if (!isLoginUser(conversation.owner)) {
            cb.onError(ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        Set<TIMConversation> readBySender = new LinkedHashSet<>();
        for (TIMMessage message : conversation.messages) {
            if (!message.read && (lastRead == null || message.seq <= lastRead.seq)) {
                message.read = true;
                if (message.original != null) {
                    message.original.peerReaded = true;
                    readBySender.add(message.original.conversation);
                }
            }
        }
        long now = System.currentTimeMillis() / 1000;
        for (TIMConversation senders : readBySender) {
            await(senders.owner, new TIMMessageReceipt(senders, now));
        }
        cb.onSuccess();
    }
}
