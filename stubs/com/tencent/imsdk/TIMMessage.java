package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Tencent IM SDK, which is not served (see TIMManager): a message, stamped by sendMessage. */
public class TIMMessage {

    private final List<TIMElem> elems = new ArrayList<>();
    TIMConversation conversation;
    TIMMessageStatus status = TIMMessageStatus.Sending;
    String sender;
    String msgId;
    long seq;
    long uniqueId;
    long timestamp;
    boolean read;
    boolean peerReaded;
    /** For a copy that another user received: the sender's own message. */
    TIMMessage original;

    public int addElement(TIMElem elem) {
        elems.add(elem);
        return 0;
    }

    public int getElementCount() {
        return elems.size();
    }

    public TIMElem getElement(int i) {
        return elems.get(i);
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public TIMMessageStatus status() {
        return status;
    }

    public String getSender() {
        return sender;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgUniqueId() {
        return uniqueId;
    }

    public long timestamp() {
        return timestamp;
    }

    public boolean isRead() {
        return read;
    }

    public boolean isPeerReaded() {
        return peerReaded;
    }

    /** The unread copy of this message in another user's conversation. */
    TIMMessage copyFor(TIMConversation receiver) {
        TIMMessage copy = new TIMMessage();
        copy.elems.addAll(elems);
        copy.conversation = receiver;
        copy.status = status;
        copy.sender = sender;
        copy.msgId = msgId;
        copy.seq = seq;
        copy.uniqueId = uniqueId;
        copy.timestamp = timestamp;
        copy.original = this;
        return copy;
    }

    @Override
    public String toString() {
        return "TIMMessage{msgId=" + msgId + ", sender=" + sender + ", peer="
                + (conversation == null ? null : conversation.getPeer()) + ", elems=" + elems.size() + "}";
    }
}
