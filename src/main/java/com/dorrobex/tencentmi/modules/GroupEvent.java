package com.dorrobex.tencentmi.modules;

import com.tencent.imsdk.TIMGroupTipsType;

/**
 * Carries one group tips event; every field is public and also has a getter and setter.
 */
public class GroupEvent {
    public boolean status;
    /**
     * Null on a fresh instance until a tips type is set.
     */
    public TIMGroupTipsType tipsType;
    public String opUser;
    public String groupName;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public TIMGroupTipsType getTipsType() {
        return tipsType;
    }

    public void setTipsType(TIMGroupTipsType tipsType) {
        this.tipsType = tipsType;
    }

    public String getOpUser() {
        return opUser;
    }

    public void setOpUser(String opUser) {
        this.opUser = opUser;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
