/*
 * Reads the system-wide locale from Resources.getSystem(), not from the app's own resources, so
 * the app's configuration has no effect on it.
 */
package app.util2

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.LocaleList
import java.util.Locale

@Suppress("MemberVisibilityCanBePrivate")
class LocaleUtils
{
    companion object
    {
        /** Returns the current system locale. */
        val currentLocale: Locale
            get() {
                var locale: Locale
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                {
                    // From Android N on, the first entry of the locale list is used, and English
                    // is the fallback when the list is empty; older versions read the single
                    // locale field.
                    locale = Resources.getSystem().configuration.locales.run {
                        if (isEmpty) Locale.ENGLISH else get(0)
                    }
                }
                else
                {
                    locale = Resources.getSystem().configuration.locale
                }

                return locale
            }
    }
}
