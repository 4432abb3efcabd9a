/*
 * Reacts to two push-token broadcasts. For REGISTER_TOKEN, the provider extra is matched by name
 * against PushChannel, and PushTokenManager.register runs only for a non-empty token that differs
 * from the last one stored for that channel. For UPLOAD_TOKEN, it walks every channel and
 * re-registers the saved channel and token once the stored upload state allows. All state comes
 * from PushTokenManager's preferences, keyed by channel name plus a suffix.
 */
package com.android.kwai.foundation.push.token;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import common.util.log.DebugLog;

import app.push.channel.PushChannel;
import pushsdk.core.storage.prefs.PushPreferenceEditor;


public final class PushTokenReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    DebugLog.debug("PushTokenReceiver",
        "onReceive() called with: context = [" + context + "], intent.getAction() = [" + intent
            .getAction() + "]");
    // A null context or an empty action drops the broadcast after logging.
    if (context == null) {
      DebugLog.error("PushTokenReceiver", "onReceive: context is null");
      return;
    }
    if (TextUtils.isEmpty(intent.getAction())) {
      DebugLog.error("PushTokenReceiver", "onReceive: action is null or empty");
      return;
    }
    switch (intent.getAction()) {
      case "kwai.intent.action.REGISTER_TOKEN":
        PushChannel pushChannel = null;
        String pushToken = null;
        try {
          String channelName = intent.getStringExtra("kwai.intent.extra.PUSH_PROVIDE");
          pushToken = intent.getStringExtra("kwai.intent.extra.PUSH_TOKEN");
          // A missing or unknown provider name leaves pushChannel null, and the broadcast is
          // ignored without a log.
          for (PushChannel tempChannel : PushChannel.values()) {
            if (TextUtils.equals(tempChannel.name, channelName)) {
              pushChannel = tempChannel;
              break;
            }
          }
          if (pushChannel == null) {
            return;
          }
        } catch (Exception exception) {
          DebugLog.exception("PushTokenReceiver", "onReceive: ", exception);
          return;
        }
        DebugLog.debug("PushTokenManager",
            "registe() called with: pushChannel = [" + pushChannel + "], pushToken = [" + pushToken + "]");
        if (TextUtils.isEmpty(pushToken)) {
          DebugLog.error("PushTokenManager", "registe: params is null");
        } else if (TextUtils.equals(PushTokenManager.getPreferences().getString(pushChannel.name + "_PUSH_LAST_TOKEN"), pushToken)) {
          DebugLog.debug("PushTokenManager", "registe: token hasn't changed");
        } else {
          PushTokenManager.register(pushChannel.name, pushToken);
        }
        break;
      case "kwai.intent.action.UPLOAD_TOKEN":
        DebugLog.debug("PushTokenManager", "tryToUploadPushToken() called");
        for (PushChannel channel : PushChannel.values()) {
          String channelName = channel.name;
          DebugLog.debug("PushTokenManager", "tryToUploadPushToken() called with: channelName = [" + channelName + "]");
          if (TextUtils.isEmpty(channelName)) {
            DebugLog.error("PushTokenManager", "tryToUploadPushToken: channel name is null");
          } else {
            PushPreferenceEditor preferences = PushTokenManager.getPreferences();
            // The stored upload state is checked before uploading.
            boolean hasUploaded = preferences.getBoolean(channelName + "_PUSH_TOKEN_HAS_UPLOADED");
            long uploadInterval = preferences.getLong(channelName + "_PUSH_TOKEN_UPLOAD_INTERVAL_MS");
            long lastUploadTime = preferences.getLong(channelName + "_PUSH_TOKEN_LAST_UPLOAD_TIME_STAMP");
            long now = System.currentTimeMillis();
            String savedChannel = preferences.getString(channelName + "_PUSH_CHANNEL");
            String savedToken = preferences.getString(channelName + "_PUSH_LAST_TOKEN");
            // An upload happens only when both the channel and the token are saved, and either
            // nothing is marked uploaded or the interval has passed. Example: interval 3600000,
            // last upload 1000, now 3601000 gives a difference of 3600000, which is at least the
            // interval, so it uploads.
            if (!TextUtils.isEmpty(savedChannel) && !TextUtils.isEmpty(savedToken)
                && (!hasUploaded || now - lastUploadTime >= uploadInterval)) {
              // Registers the stored <name>_PUSH_CHANNEL value, not the loop's channel name.
              PushTokenManager.register(savedChannel, savedToken);
            }
          }
        }
        break;
    }
  }
}
