/*
 * Result callback: onSuccess gets an untyped payload; onError gets a module name, a code and a
 * message.
 */
package com.dorrobex.tencentmi.modules.conversation.interfaces;

public interface CommonCallBack<T> {
    
    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);

}
