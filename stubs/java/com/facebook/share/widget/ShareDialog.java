/* Stand-in for the Facebook SDK (com.facebook.android:facebook-core/-login/-share 7.x), whose calls cannot run here (no app id; it would call graph.facebook.com). No Facebook service is called. */
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareVideoContent;

/**
 * Shares through the share screen (FacebookActivity), started for a result under
 * SHARE_REQUEST_CODE; the result, handed to the CallbackManager, reaches the registered callback:
 * RESULT_OK is onSuccess, RESULT_CANCELED onCancel, anything else onError.
 */
public final class ShareDialog {
    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    /** The share screen takes video content only. */
    public static boolean canShow(Class<?> contentType) {
        return contentType == ShareVideoContent.class;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Sharer.Result> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(CallbackManagerImpl.SHARE_REQUEST_CODE,
                (resultCode, data) -> {
                    if (resultCode == Activity.RESULT_OK) {
                        callback.onSuccess(new Sharer.Result());
                    } else if (resultCode == Activity.RESULT_CANCELED) {
                        callback.onCancel();
                    } else {
                        callback.onError(new FacebookException("Share failed (result " + resultCode + ")"));
                    }
                    return true;
                });
    }

    public void show(ShareVideoContent content) {
        activity.startActivityForResult(
                FacebookActivity.shareIntent(activity, content.getVideo().getLocalUrl(), content.getContentTitle()),
                CallbackManagerImpl.SHARE_REQUEST_CODE);
    }
}
