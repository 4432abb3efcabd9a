package ad.core.support.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Tells listeners when the app comes to the front (its first activity starts) and when it goes
 * to the back (its last started activity stops). Follows the activities from [init] on.
 */
object AppLifecycle {

    /** A listener; each method is called on the main thread. */
    abstract class Listener {
        open fun onAppResume() {}

        open fun onAppPause() {}
    }

    private val listeners = CopyOnWriteArrayList<Listener>()
    private var application: Application? = null
    private var started = 0

    @JvmStatic
    val isForeground: Boolean
        get() = started > 0

    @JvmStatic
    fun init(application: Application) {
        if (this.application === application) return
        this.application?.unregisterActivityLifecycleCallbacks(Callbacks)
        this.application = application
        started = 0
        application.registerActivityLifecycleCallbacks(Callbacks)
    }

    @JvmStatic
    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    @JvmStatic
    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    private object Callbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityStarted(activity: Activity) {
            started++
            if (started == 1) listeners.forEach { it.onAppResume() }
        }

        override fun onActivityStopped(activity: Activity) {
            started--
            if (started == 0) listeners.forEach { it.onAppPause() }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }
}
