package app

import java.lang.reflect.Type

/** JSON helpers over the app's Gson ([GsonHolder]). */
object MvGson {
    @JvmStatic
    fun <T> fromJson(json: String?, type: Type): T = GsonHolder.gson.fromJson<T>(json, type)

    @JvmStatic
    fun toJson(value: Any?): String = GsonHolder.gson.toJson(value)
}
