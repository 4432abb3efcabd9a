/*
 * Drives the home screen and other screens under Robolectric, feeding them cold-start config in
 * two ways: stored through ConfigStore before a screen starts, or posted as a sticky
 * ColdStartResult on EventBus. Dialogs are found by fragment tag and their buttons are clicked;
 * the started activity is then read from the application's shadow to check the intent's URI or
 * extras. Much of the state lives in static holders (NotifyDialogHelper, PendantManager,
 * SpecialGuide, SpecialGuidePrefs), so clear() resets each one after every test, which keeps the
 * tests independent of their order.
 */
package app.notify

import android.view.View
import android.widget.TextView
import app.core.hybrid.entity.LaunchModel
import app.dialog.MessageDialog
import app.edit.model.ColdStartResult
import app.home.tabs.SpecialGuide
import app.library.guide.FullScreenGuideDialog
import app.mv.pendant.PendantManager
import app.startup.AppStartupInit
import app.template.guide.SpecialGuidePrefs
import app.testing.awaitStartupModules
import app.util.ConfigStore
import com.braderia.gifshow.bean.PendantConfig
import com.braderia.gifshow.bean.ColdStartResponse
import com.braderia.gifshow.bean.NotifyConfig
import com.braderia.gifshow.bean.SpecialGuideConfig
import com.kwai.mv.R
import com.kwai.mv.home.HomeActivity
import com.kwai.mv.settings.language.LanguageSelectActivity
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Before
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
 * screens, opens its web page, and once closed no later screen gets it; the special guide shows on
 * the next start after its config came and opens the other app's store page or download page.
 */
@RunWith(RobolectricTestRunner::class)
class EngagementDialogsTest {

    /** NotifyController registers its home-screen callback from the async start-up modules. */
    @Before
    fun startupDone() = awaitStartupModules()

    @After
    fun clear() {
        // Without this, the sticky event would be delivered again to the next test's home screen.
        EventBus.getDefault().removeStickyEvent(ColdStartResult::class.java)
        NotifyDialogHelper.config = null
        PendantManager.pendantConfig = null
        PendantManager.closed = false
        // An empty SpecialGuideConfig replaces whatever a test installed. The shown flag and the
        // last-shown time go back to false and 0, so the next guide test starts as never shown.
        setGuideConfig(SpecialGuideConfig())
        SpecialGuide.setGuideShown(false)
        SpecialGuidePrefs.setSpecialGuideLastShownTime(0)
    }

    /** SpecialGuide reads the stored config once per process; this stands for the next process start. */
    private fun setGuideConfig(config: SpecialGuideConfig) {
        // Gets the JDK's Unsafe singleton by reflection on its theUnsafe field, then writes the
        // static config field directly at its offset. SpecialGuide keeps the value it read, so
        // within one process this is how it gets a new one.
        val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
        val field = SpecialGuide::class.java.getDeclaredField("config")
        unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), config)
    }

    private fun startHomeWithGuide(guide: SpecialGuideConfig): HomeActivity {
        // The config goes through the store and is read back before being installed, so
        // SpecialGuide receives the stored form, not the object built here.
        ConfigStore.saveColdStartResponse(ColdStartResponse().apply { specialGuideConfig = guide })
        setGuideConfig(ConfigStore.getSpecialGuideConfig()!!)
        // setup() runs the activity through create, start and resume, so the guide dialog is
        // already added when this returns.
        return Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    }

    @Test
    fun specialGuideShowsOncePerIntervalAndOpensTheOtherAppsStorePage() {
        val home = startHomeWithGuide(SpecialGuideConfig().apply {
            enable = true; packageName = "com.example.other"; intervalHour = 24; dialogTitle = "Try Other"; dialogActionText = "Get it"
        })
        val view = (home.supportFragmentManager.findFragmentByTag("dialog_guide") as MessageDialog).requireView()
        assertEquals("Try Other", view.findViewById<TextView>(R.id.title_view).text.toString())
        view.findViewById<TextView>(R.id.positive_view).performClick()
        val store = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // The positive button opens the market URI built from the configured package name.
        assertEquals("market://details?id=com.example.other", store.dataString)

        // A second home screen within the same 24-hour interval must not add the guide dialog
        // again.
        val again = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        assertNull(again.supportFragmentManager.findFragmentByTag("dialog_guide"))
    }

    @Test
    fun fullScreenGuideOpensTheDownloadPageAndHidesAfterItsCountdown() {
        val home = startHomeWithGuide(SpecialGuideConfig().apply {
            enable = true; packageName = "com.example.other"; guideType = 1; intervalHour = 24; fullScreenCountDownSecond = 3
            // The banner is a file path relative to the working directory.
            fullScreenBannerUrl = File("stubs/server/data/media/icon.png").absolutePath; jumpType = 1
            downloadUrl = "http://127.0.0.1/other.apk"
        })
        val guide = home.supportFragmentManager.findFragmentByTag("dialog_fullscreen_guide") as FullScreenGuideDialog
        // With jumpType 1 and a downloadUrl set, a click anywhere on the guide's view starts an
        // activity for that URL.
        guide.requireView().performClick()
        assertEquals("http://127.0.0.1/other.apk", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)

        // Advancing the main looper by 3 seconds, the configured fullScreenCountDownSecond, must
        // remove the dialog; afterwards isGuideShown() still reports false.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertNull(home.supportFragmentManager.findFragmentByTag("dialog_fullscreen_guide"))
        assertEquals(false, SpecialGuide.isGuideShown())
    }

    @Test
    fun homeShowsTheUpdateNoticeAndUpdateOpensTheStore() {
        // The notice carries action 1 and the largest Int as its version code, and its message is
        // shown as the dialog's title.
        val notice = NotifyConfig().apply { action = 1; versionCode = Int.MAX_VALUE; message = "A new version" }
        EventBus.getDefault().postSticky(ColdStartResult(ColdStartResponse().apply { notifyConfig = notice }))
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // One second of main-looper time lets the posted callback that adds the notice dialog run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        val dialog = home.supportFragmentManager.findFragmentByTag("NotifyDialog") as MessageDialog
        val view = dialog.requireView()
        assertEquals("A new version", view.findViewById<TextView>(R.id.title_view).text.toString())
        view.findViewById<TextView>(R.id.positive_view).performClick()
        val store = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // The store URI uses the app's own package name, unlike the guide, which uses the
        // configured one.
        assertEquals("market://details?id=" + home.packageName, store.dataString)
    }

    @Test
    fun pendantOpensItsPageAndClosingRemovesIt() {
        val app = RuntimeEnvironment.getApplication()
        val icon = File("stubs/server/data/media/icon.png").absolutePath
        // PendantConfig is built positionally: id p1, the local icon, biz id red_packet, then
        // true, 60 and 60. It is stored before AppStartupInit runs, so the init finds it.
        ConfigStore.saveColdStartResponse(ColdStartResponse().apply { pendantConfig = PendantConfig("p1", icon, "red_packet", true, 60, 60) })
        AppStartupInit().init(app)
        // LanguageSelectActivity stands for any screen: the pendant view is expected on it without
        // any setup of its own.
        val screen = Robolectric.buildActivity(LanguageSelectActivity::class.java).setup().get()
        val pendant = screen.findViewById<View>(R.id.pendant_view)
        pendant.findViewById<View>(R.id.iv_pendant).performClick()
        val page = shadowOf(app).nextStartedActivity
        assertEquals("com.kwai.mv.webview.MvWebActivity", page.component!!.className)
        // The web activity receives a LaunchModel extra under the key model, and its bizId is the
        // configured one.
        assertEquals("red_packet", (page.getSerializableExtra("model") as LaunchModel).bizId)

        pendant.findViewById<View>(R.id.iv_pendant_switch).performClick()
        // The switch hides the pendant's parent rather than the pendant view itself.
        assertEquals(View.GONE, (pendant.parent as View).visibility)
        // After closing, a freshly started screen has no pendant_view at all, so the closed state
        // outlives the screen it was closed on.
        assertNull(Robolectric.buildActivity(LanguageSelectActivity::class.java).setup().get().findViewById(R.id.pendant_view))
    }
}
