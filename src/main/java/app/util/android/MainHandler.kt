/*
 * Holds one Handler on the main looper, so any thread can post work to the UI thread.
 */
package app.util.android

import android.os.Handler
import android.os.Looper

object MainHandler {
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())
}
