/*
 * Bridges the TRTC real-time audio/video SDK to JavaScript through an APICloud UZModule. Each
 * public jsmethod_ entry point reads its arguments from the UZModuleContext, fetches the
 * process-wide TRTCCloud via TRTCCloud.sharedInstance(context()), calls the SDK and answers with a
 * JSON object passed to moduleContext.success. Because every method fetches the shared instance
 * again, no call order is enforced, and the mTRTCCloud field is just the most recently fetched
 * reference. SDK events flow the other way: jsmethod_onRecvCustomCmdMsg installs a listener that
 * turns each callback into a JSON object tagged with an action string and pushes it through the
 * context captured at registration.
 */
package com.dorrobex.trtc;

import android.os.Bundle;

import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class Trtcc extends UZModule {


    /**
     * Last TRTCCloud reference fetched by any jsmethod_. Each method reassigns it before use, so
     * no earlier call has to set it.
     */
    public TRTCCloud mTRTCCloud;
    /**
     * Hands the web view that hosts the JavaScript caller to UZModule. This constructor does no
     * TRTC setup; the SDK is first touched when a jsmethod_ runs.
     */
    public Trtcc(UZWebView webView) {
        super(webView);
    }

    /**
     * 获取单例，构造进房参数并开启本地音频
     * @param moduleContext
     */
    public void jsmethod_SharedInstance(final UZModuleContext moduleContext){

        // Fetches the shared TRTCCloud bound to this module's context. The other jsmethod_ entry
        // points fetch it the same way instead of relying on this call having run.
        mTRTCCloud = TRTCCloud.sharedInstance(context());
        TRTCCloudDef.TRTCParams trtcParams = new TRTCCloudDef.TRTCParams();
        // SDKAppID of the TRTC application
        trtcParams.sdkAppId = 0;
        trtcParams.userId = "user_0001";
        trtcParams.roomId = 76697979;
        // userId must already be assigned here because the signature is computed from it; moving
        // this line above the userId assignment would pass null to GenerateTestUserSig.
        trtcParams.userSig = GenerateTestUserSig.genTestUserSig(trtcParams.userId);

        // startLocalAudio returns nothing, so whether capture actually began is not reflected in
        // the reply below.
        mTRTCCloud.startLocalAudio();
        JSONObject ret = new JSONObject();
        try {

            // state records whether the shared instance reference is non-null, so JS normally
            // receives {"state":true}.
            if(mTRTCCloud != null){
                ret.put("state",true);
            }else {
                ret.put("state",false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The second argument of success is the UZModuleContext delete flag. Here false leaves the
        // JS callback registered, while the one-shot methods below pass true.
        moduleContext.success(ret,false);

    }


    /**
     * 发送消息
     * @param moduleContext
     */
    public void jsmethod_sendCustomCmdMsg(final UZModuleContext moduleContext){
        // Call arguments from JS: cmdID is forwarded as the command id, data is the text payload,
        // and reliable and ordered go to the SDK unchanged as its delivery flags.
        int cmdID  = moduleContext.optInt("cmdID");
        String data = moduleContext.optString("data");
        boolean reliable = moduleContext.optBoolean("reliable");
        boolean ordered = moduleContext.optBoolean("ordered");
        // Fetched again so that sending works even if jsmethod_SharedInstance never ran.
        mTRTCCloud = TRTCCloud.sharedInstance(context());
        // getBytes() uses the platform default charset, which is UTF-8 on Android. The listener
        // decodes incoming payloads as UTF-8, so text such as "hi" leaves and arrives as the same
        // two bytes.
        boolean state = mTRTCCloud.sendCustomCmdMsg(cmdID,data.getBytes(),reliable,ordered);

        JSONObject ret = new JSONObject();
        try {
            // state is the boolean returned by sendCustomCmdMsg, so JS sees {"state":false} when
            // the SDK does not accept the send.
            ret.put("state",state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // true drops the JS callback after this single reply.
        moduleContext.success(ret,true);

    }


    /**
     * 设置回调
     * @param moduleContext
     */
    public void jsmethod_onRecvCustomCmdMsg(final UZModuleContext moduleContext){

        // Fetched here so that registering the listener works whether or not
        // jsmethod_SharedInstance was called first.
        mTRTCCloud = TRTCCloud.sharedInstance(context());
        // The anonymous listener captures moduleContext, so every later SDK event goes to the JS
        // callback of the call that registered it. Each handler first runs the superclass version,
        // then builds {"status":true,"action":name,name:{details}} and sends it. A JSONException
        // is only printed, and whatever was already put into ret is still sent.
        mTRTCCloud.setListener(new TRTCCloudListener() {
            @Override
            public void onError(int errCode, String errMsg, Bundle extraInfo) {
                super.onError(errCode, errMsg, extraInfo);

                JSONObject ret = new JSONObject();
                JSONObject error = new JSONObject();
                try {
                    // Example: errCode -1 with errMsg "x" gives
                    // {"status":true,"action":"error","error":{"errCode":-1,"errMsg":"x"}}. status
                    // stays true even for errors, so JS has to branch on action.
                    error.put("errCode",errCode);
                    error.put("errMsg",errMsg);

                    ret.put("status",true);
                    ret.put("action","error");
                    ret.put("error",error);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // false keeps the JS callback registered so the next event can reach it too; with
                // true, only the first event after registration would be delivered.
                moduleContext.success(ret,false);


            }

            @Override
            public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
                super.onWarning(warningCode, warningMsg, extraInfo);


                JSONObject ret = new JSONObject();
                JSONObject warning = new JSONObject();
                try {
                    // Warnings use the same shape, with warningCode and warningMsg under
                    // "warning"; the extraInfo bundle is not copied into the JSON.
                    warning.put("warningCode",warningCode);
                    warning.put("warningMsg",warningMsg);

                    ret.put("status",true);
                    ret.put("action","warning");
                    ret.put("warning",warning);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                moduleContext.success(ret,false);


            }

            @Override
            public void onEnterRoom(long result) {
                super.onEnterRoom(result);

                JSONObject ret = new JSONObject();
                JSONObject enterRoom = new JSONObject();
                try {
                    // The long result is copied unchanged into enterRoom.result, and its meaning
                    // is left to the JS side.
                    enterRoom.put("result",result);

                    ret.put("status",true);
                    ret.put("action","enterRoom");
                    ret.put("enterRoom",enterRoom);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                moduleContext.success(ret,false);

            }

            @Override
            public void onExitRoom(int reason) {
                super.onExitRoom(reason);


                JSONObject ret = new JSONObject();
                JSONObject exitRoom = new JSONObject();
                try {
                    // The exit reason is stored under the key "result", not "reason", so JS reads
                    // it as exitRoom.result.
                    exitRoom.put("result",reason);

                    ret.put("status",true);
                    ret.put("action","exitRoom");
                    ret.put("exitRoom",exitRoom);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                moduleContext.success(ret,false);

            }

            @Override
            public void onRemoteUserEnterRoom(String userId) {
                super.onRemoteUserEnterRoom(userId);

                JSONObject ret = new JSONObject();
                JSONObject remoteUserEnterRoom = new JSONObject();
                try {
                    // Only the user id is reported, e.g.
                    // {"action":"remoteUserEnterRoom","remoteUserEnterRoom":{"userId":"u2"}}.
                    remoteUserEnterRoom.put("userId",userId);

                    ret.put("status",true);
                    ret.put("action","remoteUserEnterRoom");
                    ret.put("remoteUserEnterRoom",remoteUserEnterRoom);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                moduleContext.success(ret,false);
            }

            @Override
            public void onRemoteUserLeaveRoom(String userId, int reason) {
                super.onRemoteUserLeaveRoom(userId, reason);

                JSONObject ret = new JSONObject();
                JSONObject remoteUserLeaveRoom = new JSONObject();
                try {
                    // Example: user "u2" leaving with reason 1 gives
                    // {"status":true,"action":"remoteUserLeaveRoom","remoteUserLeaveRoom":{"userId":"u2","reason":1}}.
                    remoteUserLeaveRoom.put("userId",userId);
                    remoteUserLeaveRoom.put("reason",reason);

                    ret.put("status",true);
                    ret.put("action","remoteUserLeaveRoom");
                    ret.put("remoteUserLeaveRoom",remoteUserLeaveRoom);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                moduleContext.success(ret,false);
            }

            @Override
            public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
                super.onFirstVideoFrame(userId, streamType, width, height);
                JSONObject ret = new JSONObject();
                JSONObject firstVideoFrame = new JSONObject();
                try {
                    // All four arguments are copied, e.g. a 640x360 first frame from "u2" yields
                    // userId "u2", width 640 and height 360 along with its streamType.
                    firstVideoFrame.put("userId",userId);
                    firstVideoFrame.put("streamType",streamType);
                    firstVideoFrame.put("width",width);
                    firstVideoFrame.put("height",height);

                    ret.put("status",true);
                    ret.put("action","firstVideoFrame");
                    ret.put("firstVideoFrame",firstVideoFrame);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                moduleContext.success(ret,false);
            }

            @Override
            public void onFirstAudioFrame(String userId) {
                super.onFirstAudioFrame(userId);

                JSONObject ret = new JSONObject();
                JSONObject firstAudioFrame = new JSONObject();
                try {
                    // As with remote entry, only the user id is included for the first audio
                    // frame.
                    firstAudioFrame.put("userId",userId);

                    ret.put("status",true);
                    ret.put("action","firstAudioFrame");
                    ret.put("firstAudioFrame",firstAudioFrame);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                moduleContext.success(ret,false);
            }

            @Override
            public void onSendFirstLocalVideoFrame(int streamType) {
                super.onSendFirstLocalVideoFrame(streamType);

                JSONObject ret = new JSONObject();
                try {

                    // No detail object is built here: the streamType argument is not included, so
                    // JS only learns that the first local video frame went out.
                    ret.put("status",true);
                    ret.put("action","sendFirstLocalVideoFrame");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                moduleContext.success(ret,false);
            }

            @Override
            public void onSendFirstLocalAudioFrame() {
                super.onSendFirstLocalAudioFrame();


                JSONObject ret = new JSONObject();
                try {

                    // Carries no arguments, so the reply holds only status and action.
                    ret.put("status",true);
                    ret.put("action","sendFirstLocalAudioFrame");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                moduleContext.success(ret,false);
            }

            @Override
            public void onConnectionLost() {
                super.onConnectionLost();

                JSONObject ret = new JSONObject();
                try {
                    // The three connection events (lost, trying to reconnect, recovered) carry no
                    // data, and only their action strings tell them apart on the JS side.
                    ret.put("status",true);
                    ret.put("action","connectionLost");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                moduleContext.success(ret,false);
            }

            @Override
            public void onTryToReconnect() {
                super.onTryToReconnect();

                JSONObject ret = new JSONObject();
                try {

                    ret.put("status",true);
                    ret.put("action","tryToReconnect");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                moduleContext.success(ret,false);
            }

            @Override
            public void onConnectionRecovery() {
                super.onConnectionRecovery();

                JSONObject ret = new JSONObject();
                try {

                    ret.put("status",true);
                    ret.put("action","connectionRecovery");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                moduleContext.success(ret,false);

            }


            @Override
            public void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message) {
                super.onRecvCustomCmdMsg(userId, cmdID, seq, message);

                JSONObject ret = new JSONObject();
                JSONObject recvCustomCmdMsg = new JSONObject();
                try {
                    recvCustomCmdMsg.put("userId",userId);
                    // cmdID and seq are copied exactly as the SDK delivered them, next to the
                    // sender's userId.
                    recvCustomCmdMsg.put("cmdID",cmdID);
                    recvCustomCmdMsg.put("seq",seq);
                    // Decoded as UTF-8 to match the getBytes() encoding used by
                    // jsmethod_sendCustomCmdMsg on Android. UTF-8 is a charset every JVM must
                    // support, so the UnsupportedEncodingException branch below is not expected to
                    // run.
                    recvCustomCmdMsg.put("message",new String(message,"UTF-8"));

                    ret.put("status",true);
                    ret.put("action","recvCustomCmdMsg");
                    ret.put("recvCustomCmdMsg",recvCustomCmdMsg);

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                moduleContext.success(ret,false);

            }

            @Override
            public void onMissCustomCmdMsg(String userId, int cmdID, int errCode, int missed) {
                // Only the superclass runs here, so JS receives no event when custom messages are
                // reported as missed.
                super.onMissCustomCmdMsg(userId, cmdID, errCode, missed);

            }

            @Override
            public void onScreenCaptureStarted() {
                super.onScreenCaptureStarted();

                JSONObject ret = new JSONObject();
                try {

                    // The screen-capture started, paused and resumed events each send only an
                    // action string.
                    ret.put("status",true);
                    ret.put("action","screenCaptureStarted");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                moduleContext.success(ret,false);
            }

            @Override
            public void onScreenCapturePaused() {
                super.onScreenCapturePaused();

                JSONObject ret = new JSONObject();
                try {

                    ret.put("status",true);
                    ret.put("action","screenCapturePaused");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                moduleContext.success(ret,false);
            }

            @Override
            public void onScreenCaptureResumed() {
                super.onScreenCaptureResumed();

                JSONObject ret = new JSONObject();
                try {

                    ret.put("status",true);
                    ret.put("action","screenCaptureResumed");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                moduleContext.success(ret,false);
            }

            @Override
            public void onScreenCaptureStopped(int reason) {
                super.onScreenCaptureStopped(reason);

                JSONObject ret = new JSONObject();
                try {

                    ret.put("status",true);
                    // The action string is spelled "screenCaptureStoped", and JS must compare
                    // against that exact spelling. The reason argument is not placed in the reply.
                    ret.put("action","screenCaptureStoped");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                moduleContext.success(ret,false);
            }
        });

    }




    /**
     * TRTCBeautyStyleSmooth 光滑
     * TRTCBeautyStyleNature 自然
     * 参数int
     * @param moduleContext
     */
    public void jsmethod_setBeautyStyle(final UZModuleContext moduleContext){
        // The int is passed straight to TXBeautyManager without any range check here.
        int beautyStyle = moduleContext.optInt("beautyStyle");

        mTRTCCloud = TRTCCloud.sharedInstance(context());
        // Beauty settings go through the shared instance's TXBeautyManager, and the four setters
        // below follow the same fetch, apply, reply pattern.
        TXBeautyManager txBeautyManager = mTRTCCloud.getBeautyManager();
        txBeautyManager.setBeautyStyle(beautyStyle);
        JSONObject ret = new JSONObject();
        try {
            // The setter's outcome is not checked, so state is always true whatever beautyStyle
            // was given.
            ret.put("state",true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // true removes the JS callback after this one reply, unlike the listener's repeated
        // events.
        moduleContext.success(ret,true);

    }


    /**
     * 美颜
     * @param moduleContext
     */
    public void jsmethod_setBeautyLevel(final UZModuleContext moduleContext){
        // Forwarded without clamping, e.g. beautyLevel 5 reaches setBeautyLevel as 5.
        int beautyLevel = moduleContext.optInt("beautyLevel");

        // Same re-fetch as the other methods, so beauty settings do not depend on any earlier
        // module call.
        mTRTCCloud = TRTCCloud.sharedInstance(context());
        TXBeautyManager txBeautyManager = mTRTCCloud.getBeautyManager();
        txBeautyManager.setBeautyLevel(beautyLevel);
        JSONObject ret = new JSONObject();
        try {
            ret.put("state",true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        moduleContext.success(ret,true);

    }

    /**
     * 美白
     * @param moduleContext
     */
    public void jsmethod_setWhitenessLevel(final UZModuleContext moduleContext){
        // Forwarded without clamping, and the reply is still {"state":true} for any value.
        int whitenessLevel = moduleContext.optInt("whitenessLevel");

        mTRTCCloud = TRTCCloud.sharedInstance(context());
        TXBeautyManager txBeautyManager = mTRTCCloud.getBeautyManager();
        txBeautyManager.setWhitenessLevel(whitenessLevel);
        JSONObject ret = new JSONObject();
        try {
            ret.put("state",true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        moduleContext.success(ret,true);

    }


    /**
     * 锐化
     * @param moduleContext
     */
    public void jsmethod_enableSharpnessEnhancement(final UZModuleContext moduleContext){
        // enable is forwarded as given, so one entry point both turns sharpening on and, with
        // false, turns it off.
        boolean enable = moduleContext.optBoolean("enable");

        mTRTCCloud = TRTCCloud.sharedInstance(context());
        TXBeautyManager txBeautyManager = mTRTCCloud.getBeautyManager();
        txBeautyManager.enableSharpnessEnhancement(enable);
        JSONObject ret = new JSONObject();
        try {
            ret.put("state",true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        moduleContext.success(ret,true);

    }

    /**
     * 　红润
     * @param moduleContext
     */
    public void jsmethod_setRuddyLevel(final UZModuleContext moduleContext){
        // Forwarded without clamping, following the same pattern as the other level setters.
        int ruddyLevel = moduleContext.optInt("ruddyLevel");

        mTRTCCloud = TRTCCloud.sharedInstance(context());
        TXBeautyManager txBeautyManager = mTRTCCloud.getBeautyManager();
        txBeautyManager.setRuddyLevel(ruddyLevel);
        JSONObject ret = new JSONObject();
        try {
            ret.put("state",true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // As with the other setters, true ends this JS callback after the reply.
        moduleContext.success(ret,true);

    }

    /**
     * Abstract listener type that adds onRecvCustomCmdMsgs, with the same parameters as
     * onRecvCustomCmdMsg. Any concrete subclass must implement it in addition to the callbacks it
     * inherits from TRTCCloudListener.
     */
    abstract class TRTCCloudListener2 extends TRTCCloudListener {
        /**
         * Package-private and abstract, so only classes in this package can supply the
         * implementation.
         */
        abstract void onRecvCustomCmdMsgs(String userId, int cmdID, int seq, byte[] message);
    }

}
