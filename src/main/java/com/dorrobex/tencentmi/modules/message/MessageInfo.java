package com.dorrobex.tencentmi.modules.message;

import com.tencent.imsdk.TIMMessage;

/**
 * A message being sent: the TIMMessage, its send status (2 sent, 3 failed) and, once sent, its id.
 */
public class MessageInfo {
    private final TIMMessage timMessage;
    private int status;
    private String id;

    public MessageInfo(TIMMessage timMessage) {
        this.timMessage = timMessage;
    }

    public TIMMessage getTIMMessage() {
        return timMessage;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setId(String id) {
        this.id = id;
    }
}
