package com.dorrobex.tencentmi.modules;

import java.io.Serializable;
import java.util.List;

/**
 * groupInfos starts null, so readers should check it before iterating.
 */
public class GroupMList implements Serializable {
    public boolean status;
    public List<GroupInfos> groupInfos;

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setGroupInfos(List<GroupInfos> groupInfos) {
        this.groupInfos = groupInfos;
    }
}
