/* Stand-in for the IM SDK (com.kwai.chat / com.kwai.imsdk), which can not be had here. */
package com.kwai.chat.components.clogic.data;

import android.app.Application;

/** The application the SDK was set up with (see KwaiSignalManager.init). */
public final class GlobalData {
    private static volatile Application app;

    private GlobalData() {}

    public static Application app() {
        return app;
    }

    public static void setApplication(Application application) {
        app = application;
    }
}
