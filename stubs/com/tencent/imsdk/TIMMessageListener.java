package com.tencent.imsdk;

import java.util.List;

/** Stand-in for the Tencent IM SDK, which is not served (see TIMManager): told new messages; returning true keeps them from the listeners after it. */
public interface TIMMessageListener {

    boolean onNewMessages(List<TIMMessage> msgs);
}
