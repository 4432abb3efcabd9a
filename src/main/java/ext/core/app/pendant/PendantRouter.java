package ext.core.app.pendant;

import android.content.Context;
import android.content.Intent;

import app.core.hybrid.entity.LaunchModel;

/**
 * Opens web pages (the privacy policy, the pendant, interactive templates) in the app's web screen,
 * com.kwai.mv.webview.MvWebActivity, which reads the page from the "model" extra. The screen is
 * named, not linked, so that callers of the router do not wait on the whole web stack.
 */
public class PendantRouter implements PendantBizService {

    static final String WEB_ACTIVITY = "com.kwai.mv.webview.MvWebActivity";

    /** A page by url, with its title; bizId names the page's entrance when the url is empty. */
    public Intent createIntent(Context context, String url, String title, String bizId) {
        LaunchModel model = new LaunchModel.Builder(url).setTitle(title).build();
        model.bizId = bizId;
        Intent intent = new Intent().setClassName(context, WEB_ACTIVITY);
        intent.putExtra("model", model);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public Intent buildIntent(Context context, String url, String title, String bizId) {
        return createIntent(context, url, title, bizId);
    }

    /** The pendant's page (extraUrl), titled with the uploader's name. */
    public Intent createPendantIntent(Context context, String upId, String upName, String extraUrl) {
        return createIntent(context, extraUrl, upName, upId);
    }
}
