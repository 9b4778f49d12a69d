package com.tencent.imsdk;

/** Stand-in for the Tencent IM SDK, which is not served (see TIMManager): told when another device takes the login or the signature expires. */
public interface TIMUserStatusListener {

    void onForceOffline();

    void onUserSigExpired();
}
