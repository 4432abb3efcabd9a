package app.im

import app.AppContext
import app.account.login.LoginRecorder
import app.im.notice.count.NoticeCountManager
import app.im.unread.UnreadCountManager
import app.message.ClientConfig
import com.kwai.chat.sdk.signal.KwaiSignalManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The IM start-up module with the application set (as CoreInitModule does first): signed out, it
 * starts and follows the foreground without binding a user and the badges count 0; once a user is
 * saved, the next foreground binds the IM client to that user and its token; signing out unbinds.
 */
@RunWith(RobolectricTestRunner::class)
class ImInitModuleTest {

    @Test
    fun followsTheSignedInUser() {
        val app = RuntimeEnvironment.getApplication()
        AppContext.setApplication(app)
        LoginRecorder.logout()
        KwaiSignalManager.login(KwaiSignalManager.ClientUserInfo(null))

        val module = ImInitModule()
        module.start(app)
        module.onForeground()
        assertNull(KwaiSignalManager.getInstance().clientUserInfo.userId)
        assertEquals(0, UnreadCountManager.unreadCount)
        assertEquals(0, NoticeCountManager.count())

        LoginRecorder.saveLoginInfo("ann", null, "tok", 42L, "st", "sec")
        module.onForeground()
        assertEquals("42", KwaiSignalManager.getInstance().clientUserInfo.userId)
        assertEquals("tok", ClientConfig.getInstance().serviceToken)
        assertEquals(0, UnreadCountManager.unreadCount)

        LoginRecorder.logout()
        module.onForeground()
        assertNull(KwaiSignalManager.getInstance().clientUserInfo.userId)
        assertNull(ClientConfig.getInstance().serviceToken)
    }
}
