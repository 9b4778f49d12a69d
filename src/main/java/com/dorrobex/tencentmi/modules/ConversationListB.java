package com.dorrobex.tencentmi.modules;

import java.io.Serializable;
import java.util.List;

/**
 * Result holder for a conversation list; status stays false until setStatus is called.
 */
public class ConversationListB implements Serializable {
    public boolean status;
    public List<Conversations> conversations;

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to it show here.
     */
    public void setConversations(List<Conversations> conversations) {
        this.conversations = conversations;
    }
}
