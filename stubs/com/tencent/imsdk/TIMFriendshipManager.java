package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Tencent IM SDK, which is not served (see TIMManager): the users' profiles. */
public class TIMFriendshipManager {

    private static final TIMFriendshipManager instance = new TIMFriendshipManager();

    public static TIMFriendshipManager getInstance() {
        return instance;
    }

    /** A profile for each user that has logged in or been sent to; an unknown one fails. */
    public void getUsersProfile(List<String> identifiers, boolean forceUpdate, TIMValueCallBack<List<TIMUserProfile>> cb) {
        if (identifiers == null || identifiers.isEmpty()) {
            cb.onError(TIMManager.ERR_INVALID_PARAMETERS, "no users asked");
            return;
        }
        List<TIMUserProfile> profiles = new ArrayList<>();
        for (String identifier : identifiers) {
            if (!TIMManager.getInstance().users.contains(identifier)) {
                cb.onError(TIMManager.ERR_USER_NOT_FOUND, "unknown user " + identifier);
                return;
            }
            profiles.add(new TIMUserProfile(identifier));
        }
        cb.onSuccess(profiles);
    }
}
