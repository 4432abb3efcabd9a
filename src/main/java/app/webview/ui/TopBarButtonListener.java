/*
 * Handles a click on a top bar button. It toggles the view's selected state and runs the button's
 * page action through the web view's PageActionManager when one is available. It then sends a
 * "top-bar-button-click" event describing the button to the page as JSON.
 */
package app.webview.ui;

import android.text.TextUtils;
import android.view.View;

import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.model.ButtonParams;

import app.sdk.webview.model.ButtonClickEvent;
import app.sdk.webview.event.EventDispatcher;
import e.a.a0.text.JsonUtils;
import e.a.a0.webview.LaunchHandler;
import e.a.a0.webview.ManagerProvider;
import app.shared.common.base.text.StringUtils;

public class TopBarButtonListener implements View.OnClickListener {
    public final TopBarManager topBar;
    public final ButtonParams buttonParams;

    public TopBarButtonListener(TopBarManager topBar, ButtonParams buttonParams) {
        this.topBar = topBar;
        this.buttonParams = buttonParams;
    }

    @Override
    public void onClick(View v) {
        v.setSelected(!v.isSelected());
        YodaBaseWebView webView = topBar.webView;
        ManagerProvider managerProvider = webView.getManagerProvider();
        if (managerProvider != null) {
            LaunchHandler launchHandler = managerProvider.getCacheManager();
            if (launchHandler != null) {
                // The cache manager is cast directly, so any other LaunchHandler type throws
                // ClassCastException here.
                PageActionManager pageActionManager = (PageActionManager) launchHandler;
                if (!TextUtils.isEmpty(buttonParams.mPageAction)) {
                    // A page action such as "close" or "backOrClose" is handled before the click
                    // event is sent to the page.
                    pageActionManager.handleUri(buttonParams.mPageAction);
                }
            }
        }
        ButtonClickEvent buttonClickEvent = new ButtonClickEvent();
        buttonClickEvent.mId = buttonParams.mButtonId.mValue;
        buttonClickEvent.mViewType = buttonParams.mViewType;
        buttonClickEvent.mRole = buttonParams.mRole;
        String pageAction = buttonParams.mPageAction;
        // An empty page action is reported to the page as behaviour "none".
        buttonClickEvent.mBehavior = StringUtils.isEmpty(pageAction) ? "none" : pageAction;
        EventDispatcher.getInstance().dispatchEvent(topBar.webView, "top-bar-button-click",
                JsonUtils.toJson(buttonClickEvent));
    }
}
