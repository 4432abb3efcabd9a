/*
 * Checks what each start-up module left behind once Robolectric created the application under
 * test. A JDK HttpServer, started once for the class, answers every path and records its method
 * and path, so tests can wait for start-up requests. Tests either read the state a module set
 * (handlers, listeners, loaded config) or trigger the module's work (an event, a direct start()
 * call) and then poll with waitFor, which runs the main looper between checks so posted work can
 * finish. Tests that touch the database, the A/B config, the locale or the pendant first wait for
 * the start-up modules to finish.
 */
package app.startup

import ad.config.manager.AdConfigManager
import ad.core.support.lifecycle.AppLifecycle
import android.app.Application
import android.os.Environment
import android.os.Looper
import androidx.emoji.text.EmojiCompat
import app.BaseActivity
import app.R
import app.abtest.AbConfig
import app.abtest.AbPreference
import app.crash.CrashHandlerInstaller
import app.edit.model.ColdStartResult
import app.edit.model.TemplateSelection
import app.init.LocaleModule
import app.language.prefs.LanguageStore
import app.model.MvTemplate
import app.mv.MediaCleanupInit
import app.mv.pendant.PendantManager
import app.net.api.ApiClient
import app.obtarex.MvStorage
import app.obtarex.cleanup.ObtaRexCleanTask
import app.precache.WebPreCacheManager
import app.storage.AppDirs
import app.template.cache.TemplateDbHolder
import app.testing.awaitStartupModules
import app.util.SettingsStore
import com.braderia.gifshow.bean.ABConfig
import com.braderia.gifshow.bean.ColdStartResponse
import com.braderia.gifshow.bean.PendantConfig
import com.kwai.yoda.Yoda
import com.sun.net.httpserver.HttpServer
import e.a.a.c.filter.FilterPaths
import org.greenrobot.eventbus.EventBus
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaScannerConnection
import java.io.File
import java.net.InetSocketAddress
import java.util.Locale

/**
 * What the start-up modules of MvApplication.MODULES did once the manifest's Application started
 * (each test gets a fresh start). The backend is a server on this machine, set before the start.
 * Not tested: TemplateInitializer (its asset, template_build_in_video.mp4, is not in the app's
 * assets, so nothing is copied). ObtaRexCleanTask trims only past 100 MB of templates, which a
 * fresh start does not have: its run is tested over files put there.
 */
@RunWith(RobolectricTestRunner::class)
class StartupModules2Test {

    companion object {
        /**
         * Kept in the companion so one server serves every test of the class, across their
         * separate applications.
         */
        private lateinit var server: HttpServer
        /**
         * Written on the server's handler threads and read by the tests, so both sides synchronize
         * on the list.
         */
        private val requests = mutableListOf<String>()

        /** Whether the watermark list answers with an item (its images then go through Glide). */
        @Volatile
        private var watermarkItems = false

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
            // Every path gets an answer, including start-up calls that no test checks, so no
            // start-up request fails for lack of a handler.
            server.createContext("/") { exchange ->
                synchronized(requests) { requests += "${exchange.requestMethod} ${exchange.requestURI.path}" }
                // Only the watermark list path can answer with an item, and only while
                // watermarkItems is true.
                val answer = (if (watermarkItems && exchange.requestURI.path == "/rest/mv/watermark/list") {
                    """{"result":1,"items":[{"id":4242,"sampleImage":"file:///nowhere/wm.png","mainImage":"file:///nowhere/wm.png"}]}"""
                } else {
                    """{"result":1}"""
                }).toByteArray()
                exchange.responseHeaders.add("Content-Type", "application/json")
                exchange.sendResponseHeaders(200, answer.size.toLong())
                exchange.responseBody.use { it.write(answer) }
            }
            server.start()
            // Runs before Robolectric creates the Application, so the start-up calls come here.
            ApiClient.setBaseUrl("http://localhost:${server.address.port}/rest/")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            // Null restores the client's default base URL for test classes that run later.
            ApiClient.setBaseUrl(null)
            server.stop(0)
        }
    }

    /**
     * A getter, not a stored value, because each test runs with its own application instance.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()

    /**
     * Polls condition for up to 10 seconds, idling the main looper and sleeping 10 ms each round.
     * On timeout, check throws IllegalStateException naming what was awaited.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun yodaInitModuleSetsTheBridgeAndOpensThePreCacheStore() {
        assertNotNull(Yoda.get().config)
        // mInited is set by the module's own work, which may finish after the test begins, so it
        // is polled.
        waitFor("the web pre-cache store") { WebPreCacheManager.getInstance().mInited }
    }

    @Test
    fun adConfigModuleListensForTheAppComingToTheFront() {
        // AppLifecycle keeps its listeners in a private field, read here by reflection, and the ad
        // config manager object must be among them.
        val listeners = AppLifecycle::class.java.getDeclaredField("listeners").apply { isAccessible = true }
            .get(AppLifecycle) as Collection<*>
        assertTrue(AdConfigManager in listeners)
    }

    @Test
    fun extraInitModuleInstallsTheCrashHandler() {
        // The JVM's default handler must be the same instance, not just the same type.
        assertSame(CrashHandlerInstaller.handler, Thread.getDefaultUncaughtExceptionHandler())
    }

    @Test
    fun localeModuleAppliesThePickedLanguage() {
        awaitStartupModules()
        val before = Locale.getDefault()
        try {
            LanguageStore.setLanguageCode("hi")
            LanguageStore.setCountryCode("IN")
            // The language and country are stored first and the module is then run again directly,
            // so it applies hi-IN to both the default locale and the resources' configuration.
            LocaleModule().start(app)
            assertEquals(Locale("hi", "IN"), Locale.getDefault())
            assertEquals(Locale("hi", "IN"), app.resources.configuration.locales[0])
        } finally {
            // The default locale is process-wide, so it is restored even when an assertion fails.
            Locale.setDefault(before)
        }
    }

    @Test
    fun abConfigPluginLoadsTheConfigAndSavesTheServersSwitches() {
        awaitStartupModules()
        // Once exportQualityKey appears the config has loaded, so the cold-start event posted next
        // is not handled too early.
        waitFor("the A/B config to load") { AbConfig.configMap.containsKey("exportQualityKey") }
        val response = ColdStartResponse().apply {
            abConfig = ABConfig().apply { configs = mapOf("homeVip" to "true", "abProbe" to "42") }
        }
        EventBus.getDefault().post(ColdStartResult(response))
        // The saved JSON must hold the server's value as a string, here "42".
        waitFor("the switches to be saved") { AbPreference.loadJson().contains("\"abProbe\":\"42\"") }
    }

    @Test
    fun appStartupInitShowsThePendantOnResumedScreens() {
        awaitStartupModules()
        // closed is cleared and a config is set directly, skipping the cold-start path; the
        // finally block removes it so later tests see no pendant.
        PendantManager.closed = false
        PendantManager.pendantConfig = PendantConfig("p1", "file:///nowhere/icon.png", "biz1", true, 40, 40)
        try {
            val activity = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
            // A plain BaseActivity gets the draggable pendant view once it resumes.
            assertNotNull(activity.findViewById(R.id.drag_pendant_view))
        } finally {
            PendantManager.pendantConfig = null
        }
    }

    @Test
    fun albumAppInitAsksTheMediaScannerForImagesAndVideos() {
        waitFor("the media scan") { ShadowMediaScannerConnection.getSavedPaths().isNotEmpty() }
        // Exactly one path, the external storage root, is passed to the scanner, together with the
        // image and video wildcard types.
        assertEquals(setOf(Environment.getExternalStorageDirectory().absolutePath), ShadowMediaScannerConnection.getSavedPaths())
        assertEquals(setOf("image/*", "video/*"), ShadowMediaScannerConnection.getSavedMimeTypes())
    }

    @Test
    fun emojiInitializerInitsEmojiCompat() {
        // EmojiCompat.get() throws until EmojiCompat is initialized, so runCatching turns the wait
        // into a true or false check.
        waitFor("EmojiCompat") { runCatching { EmojiCompat.get() }.isSuccess }
        assertTrue(EmojiCompat.get().isReplaceAll)
        assertEquals(EmojiCompat.LOAD_STATE_SUCCEEDED, EmojiCompat.get().loadState)
    }

    @Test
    fun mvTemplateManagerMarksASelectedTemplateInTheDatabase() {
        awaitStartupModules()
        val id = 910_001L
        // The row is written straight through the database's open helper, starting with relation
        // 0.
        val db = TemplateDbHolder.getTemplateDb().openHelper.writableDatabase
        db.execSQL(
            "INSERT OR REPLACE INTO TemplateResource (id, templateJsonString, lastUseTimestamp) VALUES (?, ?, 0)",
            arrayOf<Any>(id, """{"id":$id,"name":"t","relation":0}""")
        )
        // Selecting template 910001 must rewrite its stored JSON with relation 2; the insert above
        // gives it a known starting value of 0.
        EventBus.getDefault().post(TemplateSelection(MvTemplate().apply { this.id = id }, null, true))
        waitFor("the relation to be stored") {
            db.query("SELECT templateJsonString FROM TemplateResource WHERE id = ?", arrayOf<Any>(id)).use {
                it.moveToFirst() && it.getString(0).contains("\"relation\":2")
            }
        }
    }

    @Test
    fun playerWarmupInitFetchesAndKeepsTheWatermarkList() {
        // Waiting until the start's own request has arrived keeps that request from receiving the
        // answer with items, which is enabled below.
        waitFor("the start's watermark request") { synchronized(requests) { "GET /rest/mv/watermark/list" in requests } }
        // An answer with items is given only to a start made here: its image requests start
        // Glide on a background thread, which must not overlap the end of a test.
        watermarkItems = true
        // The module class is loaded by name and built through its declared constructor with
        // access forced, then started like any AppInitModule.
        try {
            (Class.forName("app.mv.PlayerWarmupInit").getDeclaredConstructor()
                .apply { isAccessible = true }.newInstance() as AppInitModule).start(app)
            waitFor("the watermark list to be saved") {
                // The saved list is stored under water_mark_json_string in the settings prefs and
                // must hold the id 4242 from the answer.
                SettingsStore.prefs.getString("water_mark_json_string", "")!!.contains("4242")
            }
        } finally {
            // Turned off in finally, so a failed wait does not leave later requests receiving
            // items.
            watermarkItems = false
        }
    }

    @Test
    fun obtaRexCleanTaskTrimsTheOldestTemplatesPast100Megabytes() {
        awaitStartupModules()
        // 120 MB in the oldest template (a sparse file), one byte in each of six newer ones
        val files = (1L..7L).map { id ->
            MvStorage.fileFor(id).apply {
                // 120L shl 20 is 120 × 1,048,576 = 125,829,120 bytes; setLength makes the file
                // that long without writing its contents.
                java.io.RandomAccessFile(this, "rw").use { it.setLength(if (id == 1L) 120L shl 20 else 1) }
                // Modification times of id × 1000 ms order the files by id: id 1 is the oldest at
                // 1000 ms and id 7 the newest at 7000 ms.
                setLastModified(id * 1000)
            }
        }

        // the module's run, off the main thread as its scheduler runs it
        Thread(ObtaRexCleanTask.CleanRunnable).apply { start(); join() }

        // Ids 1 to 5 are removed, and only the two newest, 6 and 7, remain.
        assertEquals(listOf(false, false, false, false, false, true, true), files.map { it.exists() })
    }

    @Test
    fun mediaCleanupInitRemovesUnfinishedFilterDownloads() {
        // Filter folder 5 holds model.json, folder 6 holds only params.txt, and a filter_6.zip
        // sits in the cache dir.
        val done = File(FilterPaths.rootDir, "5").apply { mkdirs() }
        File(done, "model.json").writeText("{}")
        val unfinished = File(FilterPaths.rootDir, "6").apply { mkdirs() }
        File(unfinished, "params.txt").writeText("x")
        val zip = File(AppDirs.getCacheDir().apply { mkdirs() }, "filter_6.zip").apply { writeText("zip") }

        MediaCleanupInit().start(app)

        // The cleanup may finish after start() returns, so the removal of folder 6 and its zip is
        // polled.
        waitFor("the cleanup") { !unfinished.exists() && !zip.exists() }
        // Folder 5's model.json must still be there after the cleanup.
        assertTrue(File(done, "model.json").isFile)
        assertFalse(unfinished.exists())
    }
}
