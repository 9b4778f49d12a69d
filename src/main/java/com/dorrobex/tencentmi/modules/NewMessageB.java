package com.dorrobex.tencentmi.modules;

/**
 * A pushed new message: status and the converted messages.
 */
public class NewMessageB {
    public boolean status;
    public Object messages;

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setMessages(Object messages) {
        this.messages = messages;
    }
}
