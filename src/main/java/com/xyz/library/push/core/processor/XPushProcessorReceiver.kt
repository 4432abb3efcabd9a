package com.xyz.library.push.core.processor

import app.push.dispatch.MessageDispatcher
import com.xyz.library.push.core.model.bean.XPushMessage
import push.core.model.MessageSource

/** Where the channel services hand the pushes they receive (channel by its number). */
object XPushProcessorReceiver {
    @JvmStatic
    fun processMessages(messages: List<XPushMessage>, channel: Int) {
        val source = MessageSource.values().firstOrNull { it.value == channel } ?: MessageSource.UNKNOWN
        MessageDispatcher.dispatch(messages, source)
    }
}
