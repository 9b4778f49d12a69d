/*
 * Stands in, from a ModuleHost script, for events from outside the app by calling listeners the
 * module under test registered. These are the room listener fetched from the shared TRTCCloud
 * instance and the user status listener held in the IM manager's user config. Each call needs its
 * listener to be registered already, and none of the methods replies to the page.
 */
import com.tencent.imsdk.TIMManager;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudListener;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.nio.charset.Charset;

/**
 * Plays, from a ModuleHost script, the events that come from outside the app: other users in the
 * TRTC room, and the IM service's forced offline and signature expiry.
 */
public class ServiceEvents extends UZModule {

    public ServiceEvents(UZWebView webView) {
        super(webView);
    }

    /**
     * The event parameter picks the listener method; any other name does nothing.
     */
    public void jsmethod_trtcRoom(UZModuleContext moduleContext) {
        TRTCCloudListener room = TRTCCloud.sharedInstance(context()).getListener();
        String userId = moduleContext.optString("userId");
        String event = moduleContext.optString("event");
        if (event.equals("recvCustomCmdMsg")) {
            // The message text reaches the listener as its UTF-8 bytes.
            room.onRecvCustomCmdMsg(userId, moduleContext.optInt("cmdID"), moduleContext.optInt("seq"),
                    moduleContext.optString("message").getBytes(Charset.forName("UTF-8")));
        } else if (event.equals("remoteUserEnterRoom")) {
            room.onRemoteUserEnterRoom(userId);
        } else if (event.equals("remoteUserLeaveRoom")) {
            room.onRemoteUserLeaveRoom(userId, moduleContext.optInt("reason"));
        }
    }

    public void jsmethod_imForceOffline(UZModuleContext moduleContext) {
        TIMManager.getInstance().getUserConfig().getUserStatusListener().onForceOffline();
    }

    public void jsmethod_imUserSigExpired(UZModuleContext moduleContext) {
        TIMManager.getInstance().getUserConfig().getUserStatusListener().onUserSigExpired();
    }
}
