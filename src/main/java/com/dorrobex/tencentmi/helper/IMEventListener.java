package com.dorrobex.tencentmi.helper;

import com.tencent.imsdk.TIMConversation;

import java.util.List;

/**
 * Told the conversations that the SDK refreshed.
 */
public interface IMEventListener {

    void onRefreshConversation(List<TIMConversation> conversations);
}
