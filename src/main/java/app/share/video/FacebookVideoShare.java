/*
 * Shares a local video file through the Facebook share dialog. The constructor only stores the
 * activity, file and optional message, and show does the work. It creates a callback manager,
 * registers a callback that toasts done, cancel or fail, and opens the dialog with the video,
 * using the message as title if one is given. When the dialog cannot show video content, show
 * returns without any feedback.
 */
package app.share.video;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import app.AppConfig;
import app.res3.StringRes;
import app.common.util.AppUtils;
import app.share.ShareHandler;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;
import com.facebook.share.widget.ShareDialog;

import java.io.File;

public class FacebookVideoShare implements ShareHandler {
    public CallbackManager callbackManager;
    public File videoFile;
    public Activity activity;

    public String message;

    public FacebookVideoShare(Activity activity, File videoFile, String message) {
        this.activity = activity;
        this.videoFile = videoFile;
        this.message = message;
    }

    public void show() {
        // A new manager is made on each show call and kept in the field, so results go through the
        // one from the latest call.
        callbackManager = CallbackManager.Factory.create();

        ShareDialog shareDialog = new ShareDialog(activity);

        FacebookCallback<Sharer.Result> shareCallback =
            new FacebookCallback<Sharer.Result>() {
                @Override public void onSuccess(Sharer.Result result) {
                    AppUtils.showToastRes(StringRes.done);
                }

                @Override public void onCancel() {
                    AppUtils.showToastRes(StringRes.cancel);
                }

                @Override public void onError(FacebookException error) {
                    AppUtils.showToastRes(StringRes.fail);
                }
            };

        // 注册分享回调
        // Registered before the dialog starts, so a result for this request code reaches
        // shareCallback.
        shareDialog.registerCallback(callbackManager, shareCallback);

        // 能通过 web 或原生 Facebook 分享视频时才继续
        boolean canShow = ShareDialog.canShow(ShareVideoContent.class);

        if (canShow) {
            // From Android N on, the file is passed as a content uri under the app's FileProvider
            // authority; older versions pass a plain file uri.
            Uri videoUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                FileProvider.getUriForFile(activity, AppConfig.fileProviderAuthority, videoFile) :
                Uri.fromFile(videoFile);

            ShareVideo video = new ShareVideo.Builder().setLocalUrl(videoUri).build();

            ShareVideoContent.Builder contentBuilder = new ShareVideoContent.Builder().setVideo(video);
            // A null or empty message leaves the title unset rather than blank.
            if (!TextUtils.isEmpty(message)) {
                contentBuilder.setContentTitle(message);
            }

            ShareVideoContent content = contentBuilder.build();
            shareDialog.show(content);
        }
    }
}
