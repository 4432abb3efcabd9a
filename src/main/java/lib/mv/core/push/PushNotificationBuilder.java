package lib.mv.core.push;

import android.app.Notification;
import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.push.PushNotificationEmitter;
import io.reactivex.Observable;

/**
 * The notification of a Firebase push, built as every push notification is (PushNotificationEmitter):
 * title, body, button and, when loadImage is set, the push's picture.
 */
public class PushNotificationBuilder {
    private final PushMessage mMessage;
    private final Context mContext;
    private final boolean mLoadImage;

    public PushNotificationBuilder(PushMessage message, Context context, boolean loadImage) {
        mMessage = message;
        mContext = context;
        mLoadImage = loadImage;
    }

    public Observable<Notification> build() {
        List<String> pictures = null;
        if (mLoadImage && !TextUtils.isEmpty(mMessage.image)) {
            pictures = new ArrayList<>();
            pictures.add(mMessage.image);
        }
        app.push.PushMessage data = new app.push.PushMessage(text(mMessage.title), text(mMessage.body),
                text(mMessage.buttonContent), 0, pictures, text(mMessage.uri), null);
        return Observable.create(new PushNotificationEmitter(mContext, data));
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
