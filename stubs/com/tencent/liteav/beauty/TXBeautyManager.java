package com.tencent.liteav.beauty;

import android.util.Log;

/**
 * Stand-in for the TRTC SDK's beauty filter (see com.tencent.trtc.TRTCCloud): it keeps each
 * setting and logs it; there is no camera image to apply it to.
 */
public class TXBeautyManager {

    private static final String TAG = "TXBeautyManager";

    private int beautyStyle;
    private float beautyLevel;
    private float whitenessLevel;
    private boolean sharpnessEnhancement;
    private float ruddyLevel;

    public void setBeautyStyle(int beautyStyle) {
        this.beautyStyle = beautyStyle;
        Log.i(TAG, "beautyStyle=" + beautyStyle);
    }

    public void setBeautyLevel(float beautyLevel) {
        this.beautyLevel = beautyLevel;
        Log.i(TAG, "beautyLevel=" + beautyLevel);
    }

    public void setWhitenessLevel(float whitenessLevel) {
        this.whitenessLevel = whitenessLevel;
        Log.i(TAG, "whitenessLevel=" + whitenessLevel);
    }

    public void enableSharpnessEnhancement(boolean enable) {
        this.sharpnessEnhancement = enable;
        Log.i(TAG, "sharpnessEnhancement=" + enable);
    }

    public void setRuddyLevel(float ruddyLevel) {
        this.ruddyLevel = ruddyLevel;
        Log.i(TAG, "ruddyLevel=" + ruddyLevel);
    }
}
