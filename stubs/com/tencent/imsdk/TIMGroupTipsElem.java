package com.tencent.imsdk;

/** Stand-in for the Tencent IM SDK, which is not served (see TIMManager): a tip about a group. */
public class TIMGroupTipsElem {

    private final TIMGroupTipsType tipsType;
    private final String opUser;
    private final String groupName;

    public TIMGroupTipsElem(TIMGroupTipsType tipsType, String opUser, String groupName) {
        this.tipsType = tipsType;
        this.opUser = opUser;
        this.groupName = groupName;
    }

    public TIMGroupTipsType getTipsType() {
        return tipsType;
    }

    public String getOpUser() {
        return opUser;
    }

    public String getGroupName() {
        return groupName;
    }
}
