package core.context

import android.content.Context
import app.AppContext

/** The application context for the utilities. */
object AppContextHolder {

    @JvmStatic
    val appContext: Context
        get() = AppContext.get()

    @JvmStatic
    fun get(): Context = AppContext.get()
}
