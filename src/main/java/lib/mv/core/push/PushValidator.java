package lib.mv.core.push;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import io.reactivex.Observable;

/**
 * Passes a push on only when it can be shown: the app's notifications are on and the push has a
 * title or a body. Otherwise the stream is empty.
 */
public class PushValidator {
    private final PushMessage mMessage;
    private final Context mContext;

    public PushValidator(PushMessage message, Context context) {
        mMessage = message;
        mContext = context;
    }

    public Observable<PushMessage> validate() {
        return Observable.defer(() -> {
            if (!NotificationManagerCompat.from(mContext).areNotificationsEnabled()
                    || (TextUtils.isEmpty(mMessage.title) && TextUtils.isEmpty(mMessage.body))) {
                return Observable.empty();
            }
            return Observable.just(mMessage);
        });
    }
}
