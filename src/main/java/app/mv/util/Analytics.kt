package app.mv.util

import android.util.Log
import com.google.gson.Gson
import com.kwai.kanas.Kanas
import com.kwai.kanas.interfaces.Task

/**
 * The app's event log. Every form the code calls (logEvent, log, track, report, ...) records one
 * event: a type ("Click", "Show", "State", ... or none when only a name is given), an action name,
 * the params as JSON (a map) or as their text, and the making key when one is given. Events go to
 * the log and to Kanas as task events.
 */
object Analytics {
    private const val TAG = "Analytics"
    private val gson = Gson()

    @JvmField
    val instance: Analytics = this

    @JvmField
    val eventLogger: Analytics = this

    @JvmField
    val logger: Analytics = this

    @JvmStatic
    fun logEvent(name: String) = record(null, name, null, null)

    @JvmStatic
    fun logEvent(name: String, params: Any?) = record(null, name, params, null)

    @JvmStatic
    @JvmOverloads
    fun logEvent(type: String, action: String, params: Any?, key: String? = null, realtime: Boolean = false) =
        record(type, action, params, key)

    @JvmStatic
    fun log(name: String, params: Any?) = record(null, name, params, null)

    @JvmStatic
    @JvmOverloads
    fun log(type: String, action: String, params: Any?, key: String? = null, realtime: Boolean = false) =
        record(type, action, params, key)

    @JvmStatic
    fun logCustom(type: String, action: String, params: Any?) = record(type, action, params, null)

    @JvmStatic
    fun logSimpleEvent(name: String, params: Any?) = record(null, name, params, null)

    @JvmStatic
    fun monitor(type: String, action: String, params: Any?) = record(type, action, params, null)

    @JvmStatic
    fun track(name: String, params: Any?) = record(null, name, params, null)

    @JvmStatic
    fun trackEvent(name: String, params: Any?) = record(null, name, params, null)

    @JvmStatic
    fun report(name: String, params: Any?) = record(null, name, params, null)

    @JvmStatic
    fun report(type: String, action: String, params: Any?) = record(type, action, params, null)

    private fun record(type: String?, action: String, params: Any?, key: String?) {
        val text = when (params) {
            null -> null
            is Map<*, *> -> gson.toJson(params)
            else -> params.toString()
        }
        Log.d(TAG, "${type ?: "-"} $action $text")
        Kanas.get().addTaskEvent(
            Task.builder().type(type).action(action).params(text).sessionId(key).build()
        )
    }

    /** The Kotlin default-argument form of [logEvent], as Java callers write it. */
    object Defaults {
        @JvmStatic
        fun logEvent(analytics: Analytics, type: String, action: String, params: Any?, key: String?,
                     realtime: Boolean, mask: Int) {
            analytics.logEvent(type, action, params,
                if (mask and 8 != 0) null else key, if (mask and 16 != 0) false else realtime)
        }
    }

    /** The same log under the name some callers use. */
    object EventLogger {
        @JvmStatic
        fun logEvent(name: String) = Analytics.logEvent(name)

        @JvmStatic
        fun logEvent(type: String, action: String, params: Any?) = Analytics.logEvent(type, action, params)

        @JvmStatic
        fun logCustomEvent(type: String, action: String, params: Any?) = Analytics.logCustom(type, action, params)
    }
}
