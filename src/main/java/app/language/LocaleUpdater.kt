package app.language

import app.locale.LocaleManager

/** Applies the language just saved in LanguageStore to the running app. */
object LocaleUpdater {
    @JvmStatic
    fun update() = LocaleManager.init()
}
