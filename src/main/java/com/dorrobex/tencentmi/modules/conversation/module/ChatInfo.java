package com.dorrobex.tencentmi.modules.conversation.module;

import com.tencent.imsdk.TIMConversationType;

/**
 * The conversation being chatted in: the peer's id and the conversation type.
 */
public class ChatInfo {
    private String id;
    private TIMConversationType type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public TIMConversationType getType() {
        return type;
    }

    public void setType(TIMConversationType type) {
        this.type = type;
    }
}
