package com.android.kwai.foundation.push.token;

import android.text.TextUtils;

import com.xyz.library.push.core.register.XPushRegisterReceiver;

import push.core.model.MessageSource;
import push.core.util.PushPrefs;
import pushsdk.core.storage.prefs.PushPreferenceEditor;

/**
 * The push tokens the token broadcasts hand over, by channel name: the last token of each channel
 * is kept in the push preferences ("<channel>_PUSH_CHANNEL", "<channel>_PUSH_LAST_TOKEN") and handed
 * to XPush, which keeps it and uploads it to the push server.
 */
public final class PushTokenManager {
    private PushTokenManager() {
    }

    public static PushPreferenceEditor getPreferences() {
        return new PushPreferenceEditor(PushPrefs.INSTANCE.getMSharedPreferences());
    }

    /** Keeps and uploads the channel's token; a missing channel or token does nothing. */
    public static void register(String channelName, String token) {
        if (TextUtils.isEmpty(channelName) || TextUtils.isEmpty(token)) {
            return;
        }
        PushPreferenceEditor preferences = getPreferences();
        preferences.putString(channelName + "_PUSH_CHANNEL", channelName);
        preferences.putString(channelName + "_PUSH_LAST_TOKEN", token);
        XPushRegisterReceiver.registerToken(token, MessageSource.valueOf(channelName));
    }
}
