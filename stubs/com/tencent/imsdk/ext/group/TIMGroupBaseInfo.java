package com.tencent.imsdk.ext.group;

/** Stand-in for the Tencent IM SDK, which is not served (see TIMManager): a group in a list. */
public class TIMGroupBaseInfo {

    public String groupId;
    public String groupName;
    public String groupType;

    public TIMGroupBaseInfo(String groupId, String groupName, String groupType) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.groupType = groupType;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupType() {
        return groupType;
    }
}
