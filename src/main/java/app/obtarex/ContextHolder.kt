package app.obtarex

import android.content.Context
import app.AppContext

/** The application context for the template code. */
object ContextHolder {

    @JvmStatic
    fun get(): Context = AppContext.get()
}
