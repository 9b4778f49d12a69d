package com.tencent.imsdk;

/** Stand-in for the Tencent IM SDK, which is not served (see TIMManager): a user's profile. */
public class TIMUserProfile {

    public String identifier;

    public TIMUserProfile(String identifier) {
        this.identifier = identifier;
    }
}
