package com.tencent.imsdk;

/** Stand-in for the Tencent IM SDK, which is not served (see TIMManager): the answer to a request. */
public interface TIMCallBack {

    void onError(int code, String desc);

    void onSuccess();
}
