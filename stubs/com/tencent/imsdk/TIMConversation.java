package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Tencent IM SDK, which is not served (see TIMManager): one of a user's conversations, keyed by type and peer. */
public class TIMConversation {

    final String owner;
    private final TIMConversationType type;
    private final String peer;
    final List<TIMMessage> messages = new ArrayList<>();

    TIMConversation(String owner, TIMConversationType type, String peer) {
        this.owner = owner;
        this.type = type;
        this.peer = peer;
    }

    public String getPeer() {
        return peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    /** A group conversation's group name; null for any other. */
    public String getGroupName() {
        TIMManager.Group group = type == TIMConversationType.Group ? TIMManager.getInstance().groups.get(peer) : null;
        return group == null ? null : group.name;
    }

    /** Up to count messages older than last (the newest when last is null), newest first. */
    public void getMessage(int count, TIMMessage last, TIMValueCallBack<List<TIMMessage>> cb) {
        if (!TIMManager.getInstance().isLoginUser(owner)) {
            cb.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<TIMMessage> page = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0 && page.size() < count; i--) {
            if (last == null || messages.get(i).seq < last.seq) {
                page.add(messages.get(i));
            }
        }
        cb.onSuccess(page);
    }

    public long getUnreadMessageNum() {
        long unread = 0;
        for (TIMMessage message : messages) {
            unread += message.read ? 0 : 1;
        }
        return unread;
    }

    /** Marks the messages up to lastRead (all when null) read. */
    public void setReadMessage(TIMMessage lastRead, TIMCallBack cb) {
        TIMManager.getInstance().read(this, lastRead, cb);
    }

    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> cb) {
        TIMManager.getInstance().send(this, msg, cb);
    }
}
