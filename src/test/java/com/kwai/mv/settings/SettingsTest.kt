/*
 * Runs three settings flows on the Robolectric application. Language rows are found by their title
 * text and tapped, and the screen each tap starts is read from the finishing
 * LanguageSelectActivity. Every rows() call builds a new LanguageSelectActivity, so it shows the
 * choice stored at that moment. The debug test stores a flag before it builds ShotActivity, and
 * the @After hook removes that flag so later tests start with it off.
 */
package com.kwai.mv.settings

import android.Manifest
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.AppContext
import app.language.prefs.LanguageStore
import app.model.MvTemplate
import app.storage.AppDirs
import app.ui.CacheCleaner
import app.ui.TabPrefs
import com.kwai.mv.R
import com.kwai.mv.export.log.EditContext
import com.kwai.mv.home.HomeActivity
import com.kwai.mv.settings.language.LanguageSelectActivity
import com.kwai.mv.shot.ShotActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.concurrent.Executors

/** The settings jobs: picking the app's language, clearing the caches, a developer debug switch. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    @After
    fun switchOff() {
        // commit() writes the removal synchronously, so it is done before the next test reads the
        // prefs.
        TabPrefs.prefs.edit().remove("show_shoot_debug_info").commit()
    }

    @Test
    fun pickedLanguageAppliesAndRestartsHome() {
        val hindi = pick("Language hi")
        assertEquals("hi", LanguageStore.getLanguageCode())
        assertEquals("hi", AppContext.get().resources.configuration.locales[0].language)
        assertEquals(HomeActivity::class.java.name, hindi.component!!.className)
        // Infix and binds tighter than !=, so the flags are masked with FLAG_ACTIVITY_CLEAR_TOP
        // first; both the extra and the flag must be set.
        assertTrue(hindi.getBooleanExtra("language_change", false) && hindi.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)

        val rows = rows()
        // Rows rebuilt after the pick show the check mark only on the stored language.
        assertEquals(View.VISIBLE, rows.getValue("Language hi").findViewById<View>(R.id.select_view).visibility)
        assertEquals(View.GONE, rows.getValue("Language default").findViewById<View>(R.id.select_view).visibility)
        pick("Language default")
        assertEquals("", LanguageStore.getLanguageCode())
    }

    @Test
    fun clearAllEmptiesTheCaches() {
        val app = RuntimeEnvironment.getApplication()
        File(AppDirs.getCacheDir(), "clip.mp4").writeBytes(ByteArray(5000))
        File(app.getDir("MV_RES", Context.MODE_PRIVATE), "res.zip").writeBytes(ByteArray(3000))
        val cleaner = CacheCleaner()
        // 5000 plus 3000 bytes gives the floor of 8000; the total can be higher if other cache
        // content is counted too.
        assertTrue(cleaner.getTotalCacheSize() >= 8000)
        // clearAll runs on its own thread, off the main thread, and get() blocks until it ends and
        // rethrows any failure.
        Executors.newSingleThreadExecutor().submit { cleaner.clearAll() }.get()
        assertFalse(File(AppDirs.getCacheDir(), "clip.mp4").exists())
        assertEquals(0, app.getDir("MV_RES", Context.MODE_PRIVATE).list()!!.size)
        // After clearing, the total has to drop below the 8000 bytes written above.
        assertTrue(cleaner.getTotalCacheSize() < 8000)
    }

    @Test
    fun shootDebugSwitchShowsTheCameraDebugInfo() {
        assertEquals(View.GONE, shoot().findViewById<View>(R.id.debug_view).visibility)
        TabPrefs.prefs.edit().putBoolean("show_shoot_debug_info", true).commit()
        val shot = shoot()
        assertEquals(View.VISIBLE, shot.findViewById<View>(R.id.debug_view).visibility)
        // A tap on the title bar hides the debug view as INVISIBLE, not GONE.
        shot.findViewById<View>(R.id.title_bar).performClick()
        assertEquals(View.INVISIBLE, shot.findViewById<View>(R.id.debug_view).visibility)
    }

    private fun shoot(): ShotActivity {
        val app = RuntimeEnvironment.getApplication()
        // Camera and audio are granted before the screen is built, so setup does not stop at a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val intent = Intent(app, ShotActivity::class.java).putExtra("extra_template", MvTemplate()).putExtra("key_export_context", EditContext())
        return Robolectric.buildActivity(ShotActivity::class.java, intent).setup().get()
    }

    private fun rows(): Map<String, View> {
        val screen = Robolectric.buildActivity(LanguageSelectActivity::class.java).setup().get()
        val list = screen.findViewById<android.view.ViewGroup>(R.id.language_container)
        // Rows are keyed by their title text; if two titles were equal, associateBy would keep
        // only the last row.
        return (0 until list.childCount).map { list.getChildAt(it) }
            .associateBy { it.findViewById<TextView>(R.id.title_view).text.toString() }
    }

    /** Taps the language row [name]; returns the screen it starts. */
    private fun pick(name: String): Intent {
        val row = rows().getValue(name)
        row.performClick()
        // The row's context is the hosting screen, which is used both to check that it finished
        // and to read the screen it started.
        val screen = row.context as LanguageSelectActivity
        assertTrue(screen.isFinishing)
        return shadowOf(screen).nextStartedActivity
    }
}
