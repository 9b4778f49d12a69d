package com.tencent.imsdk;

import com.tencent.imsdk.ext.message.TIMMessageReceiptListener;

/** Stand-in for the Tencent IM SDK, which is not served (see TIMManager): the user's options and
 * listeners. An option that is not set keeps the service's default.
 */
public class TIMUserConfig {

    private Boolean autoReportDisabled;
    private Boolean storage;
    private Boolean readReceipt;
    private Boolean recentContact;
    private TIMRefreshListener refreshListener;
    private TIMUserStatusListener userStatusListener;
    private TIMMessageReceiptListener messageReceiptListener;
    private TIMGroupEventListener groupEventListener;

    public TIMUserConfig disableAutoReport(boolean disable) {
        autoReportDisabled = disable;
        return this;
    }

    public TIMUserConfig enableStorage(boolean enable) {
        storage = enable;
        return this;
    }

    public TIMUserConfig enableReadReceipt(boolean enable) {
        readReceipt = enable;
        return this;
    }

    public TIMUserConfig enableRecentContact(boolean enable) {
        recentContact = enable;
        return this;
    }

    public TIMUserConfig setRefreshListener(TIMRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public TIMUserConfig setUserStatusListener(TIMUserStatusListener listener) {
        userStatusListener = listener;
        return this;
    }

    public TIMUserConfig setMessageReceiptListener(TIMMessageReceiptListener listener) {
        messageReceiptListener = listener;
        return this;
    }

    public TIMUserConfig setGroupEventListener(TIMGroupEventListener listener) {
        groupEventListener = listener;
        return this;
    }

    public boolean isAutoReportDisabled() {
        return Boolean.TRUE.equals(autoReportDisabled);
    }

    public boolean isStorageEnabled() {
        return !Boolean.FALSE.equals(storage);
    }

    public boolean isReadReceiptEnabled() {
        return Boolean.TRUE.equals(readReceipt);
    }

    public boolean isRecentContactEnabled() {
        return !Boolean.FALSE.equals(recentContact);
    }

    public TIMRefreshListener getRefreshListener() {
        return refreshListener;
    }

    public TIMUserStatusListener getUserStatusListener() {
        return userStatusListener;
    }

    public TIMMessageReceiptListener getMessageReceiptListener() {
        return messageReceiptListener;
    }

    public TIMGroupEventListener getGroupEventListener() {
        return groupEventListener;
    }
}
