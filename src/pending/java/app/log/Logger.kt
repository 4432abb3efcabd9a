package app.log

import android.util.Log

/** Writes a line to the Android log; the level is 4 info, 8 warning or 16 error (debug otherwise). */
object Logger {
    @JvmStatic
    fun log(level: Int, msg: String?, tag: String?) {
        val text = msg ?: ""
        when (level) {
            16 -> Log.e(tag, text)
            8 -> Log.w(tag, text)
            4 -> Log.i(tag, text)
            else -> Log.d(tag, text)
        }
    }
}
