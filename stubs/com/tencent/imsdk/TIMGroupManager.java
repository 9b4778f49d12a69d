package com.tencent.imsdk;

import com.tencent.imsdk.ext.group.TIMGroupBaseInfo;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Tencent IM SDK, which is not served (see TIMManager): the groups. */
public class TIMGroupManager {

    /** Groups are made by the first message sent to them and take in whoever writes. */
    private static final String GROUP_TYPE = "Private";
    private static final TIMGroupManager instance = new TIMGroupManager();

    public static TIMGroupManager getInstance() {
        return instance;
    }

    /** The groups that the logged-in user is a member of. */
    public void getGroupList(TIMValueCallBack<List<TIMGroupBaseInfo>> cb) {
        TIMManager manager = TIMManager.getInstance();
        if (manager.getLoginUser() == null) {
            cb.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<TIMGroupBaseInfo> list = new ArrayList<>();
        for (TIMManager.Group group : manager.groups.values()) {
            if (group.members.contains(manager.getLoginUser())) {
                list.add(new TIMGroupBaseInfo(group.id, group.name, GROUP_TYPE));
            }
        }
        cb.onSuccess(list);
    }

    /** The details of each asked group that the service knows. */
    public void getGroupInfo(List<String> groupIds, TIMValueCallBack<List<TIMGroupDetailInfoResult>> cb) {
        TIMManager manager = TIMManager.getInstance();
        if (manager.getLoginUser() == null || groupIds == null) {
            cb.onError(manager.getLoginUser() == null ? TIMManager.ERR_NOT_LOGGED_IN : TIMManager.ERR_INVALID_PARAMETERS, "can't ask");
            return;
        }
        List<TIMGroupDetailInfoResult> list = new ArrayList<>();
        for (String id : groupIds) {
            TIMManager.Group group = manager.groups.get(id);
            if (group != null) {
                list.add(new TIMGroupDetailInfoResult(group.id, group.name, group.owner, group.createTime,
                        group.members.size(), group.lastInfoTime, group.lastMsgTime, group.lastMsg));
            }
        }
        cb.onSuccess(list);
    }
}
