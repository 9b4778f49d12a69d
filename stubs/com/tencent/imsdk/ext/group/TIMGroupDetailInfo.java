package com.tencent.imsdk.ext.group;

import com.tencent.imsdk.TIMMessage;

/** Stand-in for the Tencent IM SDK, which is not served (see TIMManager): a group's details. */
public class TIMGroupDetailInfo {

    private final String groupId;
    private final String groupName;
    private final String groupOwner;
    private final long createTime;
    private final long memberNum;
    private final long lastInfoTime;
    private final long lastMsgTime;
    private final TIMMessage lastMsg;

    public TIMGroupDetailInfo(String groupId, String groupName, String groupOwner, long createTime, long memberNum,
                              long lastInfoTime, long lastMsgTime, TIMMessage lastMsg) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.groupOwner = groupOwner;
        this.createTime = createTime;
        this.memberNum = memberNum;
        this.lastInfoTime = lastInfoTime;
        this.lastMsgTime = lastMsgTime;
        this.lastMsg = lastMsg;
    }

    /** Groups made by messages have no face image. */
    public String getFaceUrl() {
        // This stub always gives null, unlike the IM SDK, whose getFaceUrl gives the URL of the
        // group's face image as set on the group.
        return null;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupOwner() {
        return groupOwner;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getMemberNum() {
        return memberNum;
    }

    public long getLastInfoTime() {
        return lastInfoTime;
    }

    public long getLastMsgTime() {
        return lastMsgTime;
    }

    public TIMMessage getLastMsg() {
        return lastMsg;
    }
}
