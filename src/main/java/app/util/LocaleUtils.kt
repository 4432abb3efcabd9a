/*
 * Checks whether the locale reported by LocaleHelper equals any entry of a fixed exclusion list,
 * built once on first use of the object and compared with Locale equality.
 */
package app.util

import app.locale.LocaleManager as LocaleHelper
import java.util.Locale

/**
 * App 地区工具
 */
object LocaleUtils {

    private val excludedLocales = arrayOf(
        Locale(""), Locale(""), Locale(""), Locale("")
    ).let {
        if (it.isNotEmpty()) {
            it.asList()
        } else {
            emptyList()
        }
    }

    @JvmStatic
    fun isExcludedLocale(): Boolean {
        val currentLocale = LocaleHelper.currentLocale()
        return excludedLocales.contains(currentLocale)
    }
}
