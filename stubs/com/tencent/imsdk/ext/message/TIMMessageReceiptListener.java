package com.tencent.imsdk.ext.message;

import java.util.List;

/** Stand-in for the Tencent IM SDK, which is not served (see TIMManager): told when a peer has read the user's messages. */
public interface TIMMessageReceiptListener {

    void onRecvReceipt(List<TIMMessageReceipt> receipts);
}
