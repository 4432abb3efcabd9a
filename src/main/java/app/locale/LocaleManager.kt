package app.locale

import android.content.res.Configuration
import app.AppContext
import app.language.prefs.LanguageStore
import java.util.Locale

/**
 * The app's language: the one picked in the settings (LanguageStore), else the system's.
 * [init] applies it to the process and the app's resources (at start-up, and again after a change).
 */
object LocaleManager {
    private val systemLocale: Locale = Locale.getDefault()

    @JvmStatic
    fun currentLocale(): Locale {
        val code = LanguageStore.getLanguageCode()
        return if (code.isEmpty()) systemLocale else Locale(code, LanguageStore.getCountryCode())
    }

    @JvmStatic
    fun init() {
        val locale = currentLocale()
        Locale.setDefault(locale)
        val resources = AppContext.get().resources
        val config = Configuration(resources.configuration)
        config.setLocale(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(config, resources.displayMetrics)
    }
}
