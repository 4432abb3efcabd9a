package app.im

import android.app.Application
import app.account.login.LoginRecorder
import app.message.ClientConfig
import app.startup.AppInitModule
import com.kwai.chat.sdk.signal.KwaiSignalManager
import org.greenrobot.eventbus.EventBus
import app.notice.NoticeEvent

/**
 * Sets up the IM client at start and binds it to the logged-in account (again each time the app
 * comes to the foreground, so a login or logout in between is followed). The message badges count
 * the stored conversations of that user. The login is read from LoginRecorder, so AppContext must be
 * set first (CoreInitModule); the foreground is followed only once the module has started (it starts
 * on a background thread, the foreground calls come on the main thread).
 */
class ImInitModule : AppInitModule() {

    @Volatile
    private var started = false

    override fun onCreate(application: Application) {
        KwaiSignalManager.init(application, KwaiSignalManager.ClientAppInfo(0))
        syncUser()
        started = true
    }

    override fun onForeground() {
        if (started) {
            syncUser()
        }
    }

    @Synchronized
    private fun syncUser() {
        val info = if (LoginRecorder.isLoggedIn()) LoginRecorder.getLoginInfo() else null
        val userId = info?.id?.takeIf { it > 0 }?.toString()
        if (userId != KwaiSignalManager.getInstance().clientUserInfo.userId) {
            KwaiSignalManager.login(KwaiSignalManager.ClientUserInfo(userId))
            ClientConfig.getInstance().serviceToken = info?.token
            EventBus.getDefault().post(NoticeEvent())
        }
    }
}
