/*
 * Watchdog that PingUtils.ping posts to the main looper. If the ping process is still running, it
 * is destroyed on a pool thread, which lets ping's waitFor return.
 */
package ads.platform.util

import android.os.AsyncTask

class DestroyAdTask(@JvmField val holder: PingUtils.Companion.PingProcessHolder) :
    Runnable {
    override fun run() {
        // finished is set once waitFor returns, so pings that have already completed are left
        // alone.
        if (holder.finished) {
            return
        }

        // Moves destroy off the main thread. Any error it throws is swallowed.
        object : AsyncTask<Void?, Void?, Void?>() {
            override fun doInBackground(vararg params: Void?): Void? {
                try {
                    holder.process.destroy()
                } catch (ignored: Throwable) {
                }
                return null
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }
}
