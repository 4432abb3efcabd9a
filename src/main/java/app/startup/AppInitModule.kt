package app.startup

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * A piece of the app's start-up. The Application calls [onAttach] from attachBaseContext, then
 * [start] from onCreate (on the main thread when [isAsync] is false, on a background thread
 * otherwise), and [onForeground]/[onBackground] when the app comes to the front or leaves it.
 * The modules override the entry they were written with; [start] calls each of them.
 */
abstract class AppInitModule {

    /** False for the modules that must run first, on the main thread. */
    open fun isAsync(): Boolean = true

    open fun onAttach(base: Context) {}

    open fun onCreate(application: Application) {}

    open fun init(application: Application) {}

    open fun onInit(application: Application) {}

    open fun onInit() {}

    open fun onAppCreate(application: Application) {}

    open fun onApplicationCreate(application: Application) {}

    open fun initialize(application: Application) {}

    open fun onForeground() {}

    open fun onBackground() {}

    /** Runs every entry point in turn. */
    fun start(application: Application) {
        onCreate(application)
        init(application)
        onInit(application)
        onInit()
        onAppCreate(application)
        onApplicationCreate(application)
        initialize(application)
    }

    /** The background executor the modules submit their work to. */
    val executor: ExecutorService
        get() = EXECUTOR

    /** Runs [task] on [executor] once the main thread has finished the start-up work in hand. */
    fun schedule(task: Runnable) {
        Handler(Looper.getMainLooper()).post {
            Looper.myQueue().addIdleHandler {
                EXECUTOR.execute(task)
                false
            }
        }
    }

    companion object {
        private val EXECUTOR: ExecutorService = Executors.newFixedThreadPool(2) { runnable ->
            Thread(runnable, "app-init").apply { isDaemon = true }
        }
    }
}
