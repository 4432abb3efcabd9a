/*
 * Supplies one plain Gson instance, created on first access and shared after that.
 */
package push.core.util

import com.google.gson.Gson

object GsonHolder {
    val GSON: Gson by lazy {
        Gson()
    }
}
