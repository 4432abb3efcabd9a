/* Stand-in for the IM SDK (com.kwai.chat / com.kwai.imsdk), which can not be had here. */
package com.kwai.chat.sdk.signal;

import android.app.Application;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.kwailink.data.PacketData;

/**
 * The signal link to the IM server. No server is reached from here: sendSync hands each packet
 * to the SignalHandler a run on this machine set (a local server, a test), and answers null
 * (no link) while none is set. The app's own code keeps conversations and messages.
 */
public class KwaiSignalManager {
    private static final BizDispatcher<KwaiSignalManager> MANAGERS = new BizDispatcher<KwaiSignalManager>() {
        @Override
        protected KwaiSignalManager create(String subBiz) {
            return new KwaiSignalManager(subBiz);
        }
    };
    private static volatile Application application;
    private static volatile ClientAppInfo appInfo = new ClientAppInfo(0);
    private static volatile ClientUserInfo userInfo = new ClientUserInfo(null);
    private static volatile SignalHandler handler;

    private final String subBiz;

    KwaiSignalManager(String subBiz) {
        this.subBiz = subBiz;
    }

    public static KwaiSignalManager getInstance() {
        return MANAGERS.get("");
    }

    public static KwaiSignalManager getInstance(String subBiz) {
        return MANAGERS.get(subBiz == null ? "" : subBiz);
    }

    public static void init(Application app, ClientAppInfo info) {
        application = app;
        appInfo = info;
        GlobalData.setApplication(app);
    }

    public static void login(ClientUserInfo info) {
        userInfo = info;
    }

    public static void setSignalHandler(SignalHandler signalHandler) {
        handler = signalHandler;
    }

    public Application getApplication() {
        return application;
    }

    public ClientAppInfo getClientAppInfo() {
        return appInfo;
    }

    public ClientUserInfo getClientUserInfo() {
        return userInfo;
    }

    /** Sends a command and waits for its answer; null when there is no link. */
    public PacketData sendSync(String command, byte[] data) {
        SignalHandler current = handler;
        if (current == null) {
            return null;
        }
        PacketData request = new PacketData();
        request.setCommand(command);
        request.setData(data);
        request.setSubBiz(subBiz);
        PacketData response = current.handle(request);
        if (response != null && response.getSubBiz() == null) {
            response.setSubBiz(subBiz);
        }
        return response;
    }

    /** Answers the packets sent on the link. */
    public interface SignalHandler {
        PacketData handle(PacketData request);
    }

    public static class ClientAppInfo {
        private final int appId;

        public ClientAppInfo(int appId) {
            this.appId = appId;
        }

        public int getAppId() {
            return appId;
        }
    }

    public static class ClientUserInfo {
        private final String userId;

        public ClientUserInfo(String userId) {
            this.userId = userId;
        }

        public String getUserId() {
            return userId;
        }
    }
}
