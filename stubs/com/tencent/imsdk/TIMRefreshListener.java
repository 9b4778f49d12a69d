package com.tencent.imsdk;

import java.util.List;

/** Stand-in for the Tencent IM SDK, which is not served (see TIMManager): told the user's conversations after a login. */
public interface TIMRefreshListener {

    void onRefresh();

    void onRefreshConversation(List<TIMConversation> conversations);
}
