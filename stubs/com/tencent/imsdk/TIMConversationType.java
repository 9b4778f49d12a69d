package com.tencent.imsdk;

/** Stand-in for the Tencent IM SDK, which is not served (see TIMManager): the kinds of conversation. */
public enum TIMConversationType {
    C2C, Group, System
}
