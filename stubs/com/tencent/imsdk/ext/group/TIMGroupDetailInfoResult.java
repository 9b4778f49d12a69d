package com.tencent.imsdk.ext.group;

import com.tencent.imsdk.TIMMessage;

/** Stand-in for the Tencent IM SDK, which is not served (see TIMManager): one asked group's details. */
public class TIMGroupDetailInfoResult extends TIMGroupDetailInfo {

    public TIMGroupDetailInfoResult(String groupId, String groupName, String groupOwner, long createTime, long memberNum,
                                    long lastInfoTime, long lastMsgTime, TIMMessage lastMsg) {
        super(groupId, groupName, groupOwner, createTime, memberNum, lastInfoTime, lastMsgTime, lastMsg);
    }
}
