package app

import android.content.Context

/** The application context and the build's debug switch, for the core code. */
object MvCore {

    @JvmStatic
    val appContext: Context
        get() = AppContext.get()

    @JvmStatic
    fun isDebug(): Boolean = AppConfig.DEBUG
}
