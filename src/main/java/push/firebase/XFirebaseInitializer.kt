package push.firebase

import com.xyz.library.push.core.XPush
import com.xyz.library.push.core.register.XPushRegisterReceiver
import push.core.channel.PushInitializer
import push.core.model.MessageSource
import push.core.util.PushPrefs

/**
 * The Firebase push channel. Its messages and tokens arrive through its messaging service, which
 * needs no set-up here; when the app starts, the token kept for the channel is uploaded again.
 */
class XFirebaseInitializer : PushInitializer {
    override fun isAvailable(): Boolean = true

    override fun requiresMainProcess(): Boolean = true

    override fun initialize() {
    }

    override fun onAppStarted() {
        val token = PushPrefs.getToken(MessageSource.FIREBASE.value)
        if (token.isNotEmpty()) {
            XPushRegisterReceiver.registerToken(token, MessageSource.FIREBASE)
        }
    }

    companion object {
        @JvmStatic
        fun register() {
            XPush.putPushInitializer(MessageSource.FIREBASE, XFirebaseInitializer())
        }
    }
}
