package app

import com.google.gson.Gson
import java.lang.reflect.Type

/** The app's one Gson, for caches, saved lists and the template JSON. */
object GsonHolder {
    @JvmField
    val gson: Gson = Gson()

    @JvmStatic
    fun gson(): Gson = gson

    @JvmStatic
    fun <T> fromJson(json: String?, type: Type): T = gson.fromJson<T>(json, type)

    @JvmStatic
    fun toJson(value: Any?): String = gson.toJson(value)
}
