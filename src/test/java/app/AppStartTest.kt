package app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.widget.TextView
import app.ad.loader.AdManager
import app.home.gallery.TemplateGalleryFragment
import app.mv.template.TemplateAdSlot
import app.net.api.ApiClient
import app.testing.waitFor
import com.kwai.mv.home.HomeActivity
import mvserver.MvServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The program's start, as the README's start command runs it: the backend stand-in on a free
 * port, the app pointed at it, the manifest's launcher activity followed to the home screen, whose
 * gallery shows the server's templates, with the ad config fetched at start; prints each activity
 * reached and leaves a PNG of the home screen (system property `mv.start.png`, default
 * target/home.png).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStartTest {
    companion object {
        private lateinit var server: MvServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = MvServer.start(0, File("stubs/server/data"))
            System.setProperty(MvServer.PROPERTY, server.url())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            System.clearProperty(MvServer.PROPERTY)
            ApiClient.setBaseUrl(null)
            server.stop()
        }
    }

    @Test
    fun theLauncherReachesHomeShowingTheServersTemplates() {
        ApiClient.setBaseUrl(null)
        val app = RuntimeEnvironment.getApplication()
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val launcher = app.packageManager.queryIntentActivities(main, 0).single().activityInfo
        var next: Intent? = main.setClassName(app, launcher.name)
        var activity: Activity? = null
        for (hop in 1..5) {
            val intent = next ?: break
            activity = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()
            println("start: reached ${activity.javaClass.name}")
            shadowOf(Looper.getMainLooper()).idle()
            next = shadowOf(activity).nextStartedActivity
        }
        val home = activity as HomeActivity
        val gallery = home.supportFragmentManager.findFragmentById(R.id.gallery_container) as TemplateGalleryFragment
        val deadline = System.currentTimeMillis() + 10_000
        while (gallery.originAdapter.data.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(listOf(101L, 107L, 104L, 108L), gallery.originAdapter.data.map { it.id })
        val shown = (0 until gallery.recyclerView.childCount).map {
            gallery.recyclerView.getChildAt(it).findViewById<TextView>(R.id.name_view).text.toString()
        }
        // the centred one and its neighbours (the screen's width decides how many)
        assertTrue(shown.toString(), "Confetti" in shown && setOf("Heartbeat", "Face swap", "Confetti", "Story").containsAll(shown))
        // the ad config, asked for at start, came from the stand-in: its slots are configured
        waitFor("the ad config") { AdManager.isAdUnitEnabled(TemplateAdSlot.REWARD_HOME_START_MAKING.id).takeIf { it } }

        val decor = home.window.decorView
        val png = File(System.getProperty("mv.start.png", "target/home.png")).absoluteFile
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        png.parentFile.mkdirs()
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("start: home screen ${bitmap.width}x${bitmap.height} drawn to $png")
    }
}
