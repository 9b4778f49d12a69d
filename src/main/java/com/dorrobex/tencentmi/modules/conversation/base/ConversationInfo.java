package com.dorrobex.tencentmi.modules.conversation.base;

import com.tencent.imsdk.TIMConversationType;

/**
 * One conversation as ConversationManagerKit holds it: fields are public and assigned directly.
 */
public class ConversationInfo {
    public String peer;
    public TIMConversationType type;
    public long unRead;
}
