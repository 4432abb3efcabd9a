package app.notify

import android.view.View
import android.widget.TextView
import app.core.hybrid.entity.LaunchModel
import app.dialog.MessageDialog
import app.edit.model.ColdStartResult
import app.mv.pendant.PendantManager
import app.startup.AppStartupInit
import app.util.ConfigStore
import com.braderia.gifshow.bean.PendantConfig
import com.braderia.gifshow.bean.ColdStartResponse
import com.braderia.gifshow.bean.NotifyConfig
import com.kwai.mv.R
import com.kwai.mv.home.HomeActivity
import com.kwai.mv.settings.language.LanguageSelectActivity
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * The engagement pieces of the cold-start config: the update notice shows on the home screen as a
 * dialog with its message, Update opens the app's store page; the floating pendant sits on the
 * screens, opens its web page, and once closed no later screen gets it.
 */
@RunWith(RobolectricTestRunner::class)
class EngagementDialogsTest {

    @After
    fun clear() {
        EventBus.getDefault().removeStickyEvent(ColdStartResult::class.java)
        NotifyDialogHelper.config = null
        PendantManager.pendantConfig = null
        PendantManager.closed = false
    }

    @Test
    fun homeShowsTheUpdateNoticeAndUpdateOpensTheStore() {
        val notice = NotifyConfig().apply { action = 1; versionCode = Int.MAX_VALUE; message = "A new version" }
        EventBus.getDefault().postSticky(ColdStartResult(ColdStartResponse().apply { notifyConfig = notice }))
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        val dialog = home.supportFragmentManager.findFragmentByTag("NotifyDialog") as MessageDialog
        val view = dialog.requireView()
        assertEquals("A new version", view.findViewById<TextView>(R.id.title_view).text.toString())
        view.findViewById<TextView>(R.id.positive_view).performClick()
        val store = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("market://details?id=" + home.packageName, store.dataString)
    }

    @Test
    fun pendantOpensItsPageAndClosingRemovesIt() {
        val app = RuntimeEnvironment.getApplication()
        val icon = File("stubs/server/data/media/icon.png").absolutePath
        ConfigStore.saveColdStartResponse(ColdStartResponse().apply { pendantConfig = PendantConfig("p1", icon, "red_packet", true, 60, 60) })
        AppStartupInit().init(app)
        val screen = Robolectric.buildActivity(LanguageSelectActivity::class.java).setup().get()
        val pendant = screen.findViewById<View>(R.id.pendant_view)
        pendant.findViewById<View>(R.id.iv_pendant).performClick()
        val page = shadowOf(app).nextStartedActivity
        assertEquals("com.kwai.mv.webview.MvWebActivity", page.component!!.className)
        assertEquals("red_packet", (page.getSerializableExtra("model") as LaunchModel).bizId)

        pendant.findViewById<View>(R.id.iv_pendant_switch).performClick()
        assertEquals(View.GONE, (pendant.parent as View).visibility)
        assertNull(Robolectric.buildActivity(LanguageSelectActivity::class.java).setup().get().findViewById(R.id.pendant_view))
    }
}
