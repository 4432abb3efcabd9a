package com.xyz.library.push.core.register

import app.push.token.TokenRegisterCallback
import app.push.token.TokenUnbindCallback
import app.push.token.service.TokenServiceHolder
import push.core.model.MessageSource
import push.core.util.PushLog
import push.core.util.PushPrefs

/**
 * The channels' push tokens: a new token is kept per channel and uploaded; register() uploads the
 * kept tokens again (login, app start), unregister() unbinds the user who logged out.
 */
object XPushRegisterReceiver {
    private const val TAG = "XPushRegisterReceiver"

    @JvmStatic
    fun registerToken(token: String, source: MessageSource) {
        PushPrefs.putToken(token, source.value)
        upload(token, source)
    }

    @JvmStatic
    fun register() {
        for (source in MessageSource.values()) {
            val token = PushPrefs.getToken(source.value)
            if (token.isNotEmpty()) {
                upload(token, source)
            }
        }
    }

    @JvmStatic
    fun unregister(userId: Long) {
        try {
            TokenServiceHolder.tokenRegisterService.unbindToken(userId, TokenUnbindCallback())
        } catch (e: Exception) {
            PushLog.error(TAG, "unregister: ", e)
        }
    }

    private fun upload(token: String, source: MessageSource) {
        try {
            TokenServiceHolder.tokenRegisterService.uploadToken(token, source.value, TokenRegisterCallback(token, source))
        } catch (e: Exception) {
            PushLog.error(TAG, "upload: ", e)
        }
    }
}
