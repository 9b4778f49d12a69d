/*
 * Reply for a page of history: a status flag and the converted messages, set through the setters.
 */
package com.dorrobex.tencentmi.modules.message;

import java.util.List;

/**
 * A page of messages.
 */
public class MessageJlim {
    public boolean status;
    public List<MessageTxt> messages;

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setMessages(List<MessageTxt> messages) {
        this.messages = messages;
    }
}
