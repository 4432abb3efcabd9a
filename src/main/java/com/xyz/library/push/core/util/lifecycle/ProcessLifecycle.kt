package com.xyz.library.push.core.util.lifecycle

import android.app.Activity
import android.app.Application
import push.core.util.lifecycle.ActivityLifecycleListener

/**
 * The app's activities as the push library sees them: addListener(application) starts counting
 * started activities (isForeground), addListener(listener) passes every activity callback on.
 */
object ProcessLifecycle : ActivityLifecycleListener {
    private var application: Application? = null
    private val listeners = java.util.concurrent.CopyOnWriteArrayList<ActivityLifecycleListener>()

    @Volatile
    private var startedCount = 0

    val isForeground: Boolean
        get() = startedCount > 0

    @JvmStatic
    fun addListener(application: Application) {
        if (this.application == null) {
            this.application = application
            application.registerActivityLifecycleCallbacks(this)
        }
    }

    @JvmStatic
    fun addListener(listener: ActivityLifecycleListener) {
        listeners.add(listener)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: android.os.Bundle?) {
        listeners.forEach { it.onActivityCreated(activity, savedInstanceState) }
    }

    override fun onActivityStarted(activity: Activity) {
        startedCount++
        listeners.forEach { it.onActivityStarted(activity) }
    }

    override fun onActivityResumed(activity: Activity) {
        listeners.forEach { it.onActivityResumed(activity) }
    }

    override fun onActivityPaused(activity: Activity) {
        listeners.forEach { it.onActivityPaused(activity) }
    }

    override fun onActivityStopped(activity: Activity) {
        if (startedCount > 0) startedCount--
        listeners.forEach { it.onActivityStopped(activity) }
    }

    override fun onActivityDestroyed(activity: Activity) {
        listeners.forEach { it.onActivityDestroyed(activity) }
    }
}
