package com.dorrobex.tencentmi.modules;

import com.dorrobex.tencentmi.modules.message.MessageTxt;

import java.util.List;

public class GroupInfos {

    public String groupId;//群组ID
    public String groupOwner;
    public String groupName;
    /**
     * Holds MessageTxt objects; stays null when never set.
     */
    public List<MessageTxt> lastMsg;
    public String faceUrl;

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupOwner(String groupOwner) {
        this.groupOwner = groupOwner;
    }

    /**
     * Stores the given list by reference; no copy is made.
     */
    public void setLastMsg(List<MessageTxt> lastMsg) {
        this.lastMsg = lastMsg;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }
}
