/*
 * Holds a user's option flags and four listeners; each setter stores its value and returns this so
 * calls can chain, storage and recent contacts start true, and the other flags start false.
 */
package com.tencent.imsdk;

import com.tencent.imsdk.ext.message.TIMMessageReceiptListener;

/** Stand-in for the Tencent IM SDK, which is not served (see TIMManager): the user's options, at
 * the service's defaults until set, and listeners.
 */
public class TIMUserConfig {

    private boolean autoReportDisabled;
    private boolean storage = true;
    private boolean readReceipt;
    private boolean recentContact = true;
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
        return autoReportDisabled;
    }

    public boolean isStorageEnabled() {
        return storage;
    }

    public boolean isReadReceiptEnabled() {
        return readReceipt;
    }

    public boolean isRecentContactEnabled() {
        return recentContact;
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
