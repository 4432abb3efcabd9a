/*
 * Serializes objects to JSON with a shared Gson that writes nulls and leaves HTML characters
 * unescaped.
 */
package app.util.json

import com.google.gson.Gson
import com.google.gson.GsonBuilder

object JsonUtils {
    @JvmField
    val GSON: Gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()

    fun toJson(value: Any?, gson: Gson = GSON): String {
        return gson.toJson(value)
    }
}
