package com.dorrobex.tencentmi.modules.conversation.module;

/**
 * The reply of a call that gives no data, and of every error: status, and the SDK's code on error.
 */
public class RetResult {
    public boolean status;
    public int code;

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
