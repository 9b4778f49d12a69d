package com.tencent.imsdk;

/** Stand-in for the Tencent IM SDK, which is not served (see TIMManager): the kinds of group tip. */
public enum TIMGroupTipsType {
    Join
}
