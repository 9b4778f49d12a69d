package com.dorrobex.tencentmi.modules;

import com.tencent.imsdk.ext.group.TIMGroupBaseInfo;

import java.util.List;

/**
 * 群列表
 */
public class GroupListB {
    /**
     * Status is false until setStatus is called.
     */
    public boolean status;
    public List<TIMGroupBaseInfo> groups;

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Keeps the TIMGroupBaseInfo list as passed, without copying.
     */
    public void setGroups(List<TIMGroupBaseInfo> groups) {
        this.groups = groups;
    }
}
