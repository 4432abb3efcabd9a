/*
 * Base for delegates backed by SharedPreferences. The runtime type of the default value picks the
 * getter, and the runtime type of the assigned value picks the putter. A key is therefore read and
 * written as one of String, Boolean, Int, Long or Float.
 */
package prefs.delegate

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property kept in SharedPreferences under [key]; the subclass names the preferences file.
 * Reads give [defaultValue] while nothing is stored. Supports the types SharedPreferences holds.
 */
abstract class PrefProperty<T>(private val key: String, private val defaultValue: T) : ReadWriteProperty<Any, T> {

    abstract fun sharedPreferences(): SharedPreferences

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        val prefs = sharedPreferences()
        // Dispatch is on defaultValue, not on T, so a null default matches no branch and every
        // read throws.
        return when (defaultValue) {
            is String -> prefs.getString(key, defaultValue)
            is Boolean -> prefs.getBoolean(key, defaultValue)
            is Int -> prefs.getInt(key, defaultValue)
            is Long -> prefs.getLong(key, defaultValue)
            is Float -> prefs.getFloat(key, defaultValue)
            else -> throw IllegalArgumentException("unsupported preference type for $key")
        } as T
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        val editor = sharedPreferences().edit()
        // A null value also matches no branch and throws before anything is written.
        when (value) {
            is String -> editor.putString(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> throw IllegalArgumentException("unsupported preference type for $key")
        }
        // apply() updates the in-memory preferences at once and writes to disk later, so a read
        // right after the assignment already sees the new value.
        editor.apply()
    }
}
