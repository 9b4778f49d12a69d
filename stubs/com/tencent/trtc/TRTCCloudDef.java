package com.tencent.trtc;

/** Stand-in for the TRTC SDK's definitions (see TRTCCloud): the room entry parameters. */
public class TRTCCloudDef {

    public static class TRTCParams {
        public int sdkAppId;
        public String userId;
        public int roomId;
        public String userSig;
    }
}
