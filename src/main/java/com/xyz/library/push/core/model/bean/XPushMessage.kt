package com.xyz.library.push.core.model.bean

import app.push.channel.PushChannel

/**
 * One push message as the server sends it and the push table keeps it (push_message). Titles and
 * bodies have fallbacks for when the main text is empty; times are ms and null when unset;
 * businessId names the feature that may handle it itself (1 server-MV task, 2 AI album).
 */
data class XPushMessage(
    var id: Long = 0,
    var title: String? = null,
    var fallbackTitle: String? = null,
    var body: String? = null,
    var fallbackBody: String? = null,
    var buttonContent: String? = null,
    var image: String? = null,
    var smallImage: String? = null,
    var uri: String? = null,
    var styleType: Int = 0,
    var skipFrequencyControl: Boolean = false,
    var passive: Boolean = false,
    var expireTime: Long? = null,
    var createTime: Long? = null,
    var messageType: Int = 0,
    var businessId: Int = 0,
    var extra: String? = null,
    var userId: Long = 0,
    var badgeNumber: Int = 0,
    var serverKey: String? = null,
    var pushVersion: Int = 0,
    var channel: PushChannel = PushChannel.UNKNOWN,
    var hasShown: Boolean = false
)
