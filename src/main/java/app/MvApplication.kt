package app

import ad.core.support.lifecycle.AppLifecycle
import android.app.Application
import android.content.Context
import android.util.Log
import app.startup.AppInitModule
import app.storage.KvStorage
import app.storage.StorageType
import java.util.concurrent.Executors

/**
 * The program's start. Creates the start-up modules, calls their onAttach from attachBaseContext,
 * runs them from onCreate (those with isAsync() false first, on the main thread, in the order of
 * [MODULES]; the others then one after another on a background thread) and passes the app's
 * coming to the front and going to the back to them.
 */
class MvApplication : Application() {

    private lateinit var modules: List<AppInitModule>

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // The key-value stores (ConfigStore, AbPreference...) open through KvStorage; nothing in
        // the code initialises MMKV, so they are plain SharedPreferences files.
        KvStorage.application = this
        KvStorage.storageType = StorageType.PREFERENCES
        modules = MODULES.mapNotNull { create(it) }
        modules.forEach { it.onAttach(base) }
    }

    override fun onCreate() {
        super.onCreate()
        val (sync, async) = modules.partition { !it.isAsync() }
        sync.forEach { it.start(this) }
        if (async.isNotEmpty()) {
            val runner = Executors.newSingleThreadExecutor { Thread(it, "app-init-modules") }
            async.forEach { module -> runner.execute { module.start(this) } }
            runner.shutdown()
        }
        AppLifecycle.init(this)
        AppLifecycle.addListener(object : AppLifecycle.Listener() {
            override fun onAppResume() {
                modules.forEach { it.onForeground() }
            }

            override fun onAppPause() {
                modules.forEach { it.onBackground() }
            }
        })
    }

    private fun create(name: String): AppInitModule? = try {
        Class.forName(name).getDeclaredConstructor().run {
            isAccessible = true
            newInstance() as AppInitModule
        }
    } catch (e: ClassNotFoundException) {
        // A module whose source is not in this build yet.
        Log.w(TAG, "start-up module not in the build: $name")
        null
    }

    companion object {
        private const val TAG = "MvApplication"

        /** Every start-up module of the program; the main-thread ones run in this order. */
        val MODULES = listOf(
            "app.init.CoreInitModule",
            "app.init.LoggerInitModule",
            "app.init.NetworkMetricsModule",
            "app.init.RxErrorHandlerModule",
            "app.init.PushInitModule",
            "app.init.YodaInitModule",
            "app.ad.config.AdSdkInitializer",
            "app.startup.AdConfigModule",
            "app.startup.StartupWorkModule",
            "app.init.ExtraInitModule",
            "app.im.ImInitModule",
            "app.init.LocaleModule",
            "app.init.HeartbeatModule",
            "app.init.HeartbeatWorkerModule",
            "app.init.HotStartConfigModule",
            "app.experiment.AbConfigPlugin",
            "app.init.ColdStartConfigModule",
            "app.init.LaunchLoggerModule",
            "app.init.NotificationChannelModule",
            "app.startup.AppStartupInit",
            "app.notify.NotifyController",
            "app.rate.init.RateInitModule",
            "app.net.receiver.module.ConnectivityModule",
            "app.album.core.AlbumAppInit",
            "app.emoji.EmojiInitializer",
            "app.home.gallery.TemplateInitializer",
            "app.obtarex.MvTemplateManager",
            "app.obtarex.cleanup.ObtaRexCleanTask",
            "app.mv.BrileDexInit",
            "app.mv.PlayerWarmupInit",
            "app.mv.MediaCleanupInit"
        )
    }
}
