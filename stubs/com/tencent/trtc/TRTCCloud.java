package com.tencent.trtc;

import android.content.Context;
import android.util.Log;

import com.tencent.liteav.beauty.TXBeautyManager;

/**
 * Stand-in for the TRTC SDK's cloud, which is served only as an AAR whose work is in native
 * Android libraries and which drives the camera, the microphone and a cloud service. It keeps what
 * it is given and logs what it is asked to do; the room's events are played through getListener.
 */
public class TRTCCloud {

    private static final String TAG = "TRTCCloud";
    private static TRTCCloud instance;

    private final TXBeautyManager beautyManager = new TXBeautyManager();
    private TRTCCloudListener listener;

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud();
            Log.i(TAG, "sharedInstance created");
        }
        return instance;
    }

    public void startLocalAudio() {
        Log.i(TAG, "startLocalAudio");
    }

    /** The SDK's limits: command ids 1 to 10, at most 1 KB of data. */
    public boolean sendCustomCmdMsg(int cmdID, byte[] data, boolean reliable, boolean ordered) {
        boolean sent = cmdID >= 1 && cmdID <= 10 && data != null && data.length <= 1024;
        Log.i(TAG, "sendCustomCmdMsg cmdID=" + cmdID + " bytes=" + (data == null ? 0 : data.length)
                + " reliable=" + reliable + " ordered=" + ordered + " sent=" + sent);
        return sent;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
        Log.i(TAG, "setListener " + (listener == null ? "none" : "set"));
    }

    /** The listener that was set: the room's events reach the app through it. */
    public TRTCCloudListener getListener() {
        return listener;
    }

    public TXBeautyManager getBeautyManager() {
        return beautyManager;
    }
}
