package app.share.video;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import app.AppConfig;
import app.StringRes;
import app.common.util.AppUtils;
import app.share.ShareHandler;

import com.facebook.internal.d0_2;
import com.facebook.internal.f;
import com.facebook.internal.h;
import com.facebook.share.b.o;
import com.facebook.share.d.a;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;

import e.i.g;
import e.i.j;

import e0.e0.w;

import java.io.File;
import java.util.ArrayList;

/**
 * Shares a local video through a Facebook share dialog and shows a toast for success, cancel or
 * failure.
 */
public class FacebookVideoShare implements ShareHandler {
    public e.i.e_2 callbackManager;
    public File videoFile;
    public Activity activity;

    public String message;

    public FacebookVideoShare(Activity activity, File videoFile, String message) {
        this.activity = activity;
        this.videoFile = videoFile;
        this.message = message;
    }

    public void show() {
        // Created anew on every call to show(). The share callback is registered on this instance
        // under the dialog's request code.
        callbackManager = new com.facebook.internal.e_2();

        a shareDialog = new a(activity);

        g<com.facebook.share.a.a_2> shareCallback =
            new g<com.facebook.share.a.a_2>() {
                @Override public void onSuccess(com.facebook.share.a.a_2 result) {
                    AppUtils.showToastRes(StringRes.done);
                }

                @Override public void onCancel() {
                    AppUtils.showToastRes(StringRes.cancel);
                }

                @Override public void a(j error) {
                    AppUtils.showToastRes(StringRes.fail);
                }
            };

        // 注册分享回调，只接受 Factory 创建的 CallbackManager
        if (!(callbackManager instanceof com.facebook.internal.e_2)) {
            throw new j("Unexpected CallbackManager, please use the provided Factory.");
        }
        com.facebook.internal.e_2 callbackManagerImpl = (com.facebook.internal.e_2) callbackManager;
        int requestCode = shareDialog.c;
        if (!(callbackManagerImpl instanceof com.facebook.internal.e_2)) {
            throw new j("Unexpected CallbackManager, please use the provided Factory.");
        }
        // Registered before the dialog starts, so a result for this request code reaches
        // shareCallback.
        callbackManagerImpl.a(requestCode, new o(requestCode, shareCallback));

        // 能通过 web 或原生 Facebook 分享视频时才继续
        boolean canShow = a.b(ShareVideoContent.class);
        if (!canShow) {
            f feature = a.c(ShareVideoContent.class);
            canShow = feature != null && w.a(feature);
        }

        // When neither check passes, nothing is shown and no toast appears.
        if (canShow) {
            // From Android N on, file uris may not leave the app, so a FileProvider content uri is
            // used. The authority must match the provider declared for the app.
            Uri videoUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                FileProvider.getUriForFile(activity, AppConfig.fileProviderAuthority, videoFile) :
                Uri.fromFile(videoFile);

            ShareVideo.b videoBuilder = new ShareVideo.b();
            videoBuilder.b = videoUri;
            ShareVideo video = videoBuilder.a();

            ShareVideoContent.b contentBuilder = new ShareVideoContent.b();
            contentBuilder.j = new ShareVideo.b().a(video).a();
            // A null or empty message leaves this field unset.
            if (!TextUtils.isEmpty(message)) {
                contentBuilder.h = message;
            }

            com.facebook.internal.a appCall = null;
            ShareVideoContent content = new ShareVideoContent(contentBuilder, null);

            // 以自动模式展示：依次尝试各个 mode handler，取第一个能处理该内容的
            Object mode = h.d_3;
            // Always true here because mode is the automatic mode, so each handler is only asked
            // whether it can show the content.
            boolean anyModeAllowed = mode == h.d_3;

            // Handlers are built once and kept on the dialog. Their list order decides which one
            // is tried first.
            if (shareDialog.b_4 == null) {
                ArrayList<h.a> handlers = new ArrayList<>();
                handlers.add(shareDialog.new e_2(null));
                handlers.add(shareDialog.new c(null));
                handlers.add(shareDialog.new g(null));
                handlers.add(shareDialog.new b(null));
                handlers.add(shareDialog.new f(null));
                shareDialog.b_4 = handlers;
            }

            for (h.a handler : shareDialog.b_4) {
                if (!anyModeAllowed && !d0_2.a(handler.a(), mode) || !handler.a(content, true)) {
                    continue;
                }
                try {
                    appCall = handler.a(content);
                } catch (j e) {
                    appCall = shareDialog.a();
                    w.a(appCall, e);
                }
                break;
            }

            // No handler accepted the content, so a fallback call carrying this error is started
            // instead.
            if (appCall == null) {
                appCall = shareDialog.a();
                w.a(appCall, new j("Unable to show the provided content via the web or the installed version of the Facebook app. Some dialogs are only supported starting API 14."));
            }

            shareDialog.a_4.startActivityForResult(appCall.b, appCall.c);
            com.facebook.internal.a.a(appCall);
        }
    }
}
