/*
 * Answers the page's context.getUserInfo call with the sign-in state from LoginRecorder. The
 * user's id, name and avatar are added only while someone is signed in.
 */
package base.common.app.web.bridge;

import android.app.Activity;

import com.kwai.yoda.bridge.YodaBaseWebView;

import org.json.JSONObject;

import app.account.login.LoginRecorder;
import app.model.UserInfo;

/** context.getUserInfo: whether a user is signed in, and who (id, name, avatar). */
public class ContextBridgeFunction extends BridgeMessage {
    public ContextBridgeFunction(YodaBaseWebView webView, Activity activity) {
        super(webView, "context", "getUserInfo");
    }

    @Override
    public void handler(String namespace, String command, String params, String callbackId) throws Exception {
        JSONObject data = new JSONObject().put("isLogin", LoginRecorder.isLoggedIn());
        // isLoggedIn is asked a second time here, so the user fields are added only when this
        // second call also reports a signed-in user.
        if (LoginRecorder.isLoggedIn()) {
            UserInfo user = LoginRecorder.getUser();
            data.put("userId", String.valueOf(user.id))
                    .put("userName", user.name)
                    .put("avatar", user.avatar);
        }
        success(callbackId, data);
    }
}
