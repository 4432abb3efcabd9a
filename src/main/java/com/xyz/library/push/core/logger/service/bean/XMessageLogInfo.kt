package com.xyz.library.push.core.logger.service.bean

/** One message in a push report. */
data class XMessageLogInfo(
    val messageId: Long,
    val channelId: Int,
    val messageType: Int,
    val businessId: Int,
    val serverKey: String?
)
