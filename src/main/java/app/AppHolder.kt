package app

import android.app.Application

/** Holds the application object, set by CoreInitModule after AppContext. */
object AppHolder {

    private lateinit var application: Application

    @JvmStatic
    fun init(application: Application) {
        this.application = application
    }

    @JvmStatic
    fun getApplication(): Application = application
}
