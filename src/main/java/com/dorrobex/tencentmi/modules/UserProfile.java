package com.dorrobex.tencentmi.modules;

import com.tencent.imsdk.TIMUserProfile;

import java.io.Serializable;
import java.util.List;

/**
 * status starts false and selfProfiles null until set.
 */
public class UserProfile implements Serializable{

    public boolean status;
    public List<TIMUserProfile> selfProfiles;

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Stores the given list by reference, so the caller's later edits show here.
     */
    public void setSelfProfiles(List<TIMUserProfile> selfProfiles) {
        this.selfProfiles = selfProfiles;
    }
}
