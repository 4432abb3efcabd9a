package base.common.app.web.bridge;

import com.kwai.yoda.bridge.YodaBaseWebView;

import lib.core.hybrid.function.BaseFunction;

/**
 * A bridge function of the app's own web screen: the namespace and command the page calls it by
 * (the screen registers it under that pair), answered like the system functions.
 */
public abstract class BridgeMessage extends BaseFunction {
    private final String mNamespace;
    private final String mCommand;

    public BridgeMessage(YodaBaseWebView webView, String namespace, String command) {
        super(webView);
        mNamespace = namespace;
        mCommand = command;
    }

    public String getNamespace() {
        return mNamespace;
    }

    public String getCommand() {
        return mCommand;
    }
}
