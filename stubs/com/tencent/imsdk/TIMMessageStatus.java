package com.tencent.imsdk;

/** Stand-in for the Tencent IM SDK, which is not served (see TIMManager): a message's sending state. */
public enum TIMMessageStatus {
    Sending, SendSucc, SendFail
}
