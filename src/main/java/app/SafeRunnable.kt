package app

import android.util.Log

/**
 * A Runnable whose work ([safeRun]) may throw: the throwable is logged and swallowed, so a delayed
 * task posted to the main thread never takes the app down.
 */
abstract class SafeRunnable : Runnable {

    @Throws(Throwable::class)
    abstract fun safeRun()

    override fun run() {
        try {
            safeRun()
        } catch (t: Throwable) {
            Log.w("SafeRunnable", t)
        }
    }
}
