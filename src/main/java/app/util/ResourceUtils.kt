/*
 * Gives static-style access to app resources through the application context: dimensions, colors,
 * color state lists, drawables and strings. It also substitutes positional ${n} placeholders. The
 * color lookups branch on API level and pass a theme only on API 23 and above. Nullable results
 * from the color state list and drawable lookups are forced non-null. getString resolves the
 * string against the top activity when there is one.
 */
package app.util

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.core.content.res.ResourcesCompat
import app.AppContext
import app.common.util.AppUtils

class ResourceUtils {
    companion object {
        /** The helpers themselves, as the callers that write `ResourceUtils.helper.getX(...)` reach them (Java too). */
        @JvmField
        val helper: Companion = this

        /** The same helpers for Java callers that write `ResourceUtils.instance.getX(...)`. */
        @JvmField
        val instance: Companion = this


        // 依次把 ${0}、${1} ... 占位符替换为参数
        fun formatString(pattern: String, vararg args: Any): String {
            var result = pattern
            if (!AppUtils.isEmptyObject(args)) {
                val length = args.size
                for (index in 0 until length) {
                    // Replacements run in index order on the accumulated string, so an argument
                    // containing a later placeholder is substituted as well. Example:
                    // formatString("${0} ${1}", "${1}", "x") gives "x x".
                    result = result.replace("\${$index}", args[index].toString())
                }
            }
            return result
        }

        fun getDimension(id: Int): Float {
            return AppContext.getAppContext().resources.getDimension(id)
        }

        fun getDimensionPixelSize(id: Int): Int {
            return AppContext.getAppContext().resources.getDimensionPixelSize(id)
        }

        @JvmStatic
        @JvmOverloads
        fun getColor(id: Int, theme: Resources.Theme? = null): Int {
            val resources = AppContext.getAppContext().resources
            // Below API 23 the theme argument is dropped.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                resources.getColor(id, theme)
            } else {
                @Suppress("DEPRECATION")
                resources.getColor(id)
            }
        }

        fun getColorStateList(id: Int, theme: Resources.Theme? = null): ColorStateList {
            val resources = AppContext.getAppContext().resources
            return (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                resources.getColorStateList(id, theme)
            } else {
                @Suppress("DEPRECATION")
                resources.getColorStateList(id)
            })!!
        }

        @JvmStatic
        @JvmOverloads
        fun getDrawable(id: Int, theme: Resources.Theme? = null): Drawable {
            // ResourcesCompat handles the API split itself; the !! turns a null result into an
            // exception.
            return ResourcesCompat.getDrawable(AppContext.getAppContext().resources, id, theme)!!
        }

        @JvmStatic
        fun getString(id: Int, vararg args: Any): String {
            // The top activity's context is used when present; otherwise the application context
            // is used.
            var result = AppContext.getTopActivity()?.getString(id)
                ?: AppContext.getAppContext().getString(id)

            // This applies the same in-order ${i} substitution as formatString, with the same
            // effect on arguments that contain placeholders.
            if (!AppUtils.isEmptyObject(args)) {
                for (i in args.indices) {
                    result = result.replace("\${$i}", args[i].toString())
                }
            }
            return result
        }

    }

}
