package app.common.util

import android.net.Uri
import android.text.TextUtils
import android.view.View
import app.mv.util.Analytics
import app.push.PushServerApi
import java.util.Locale

/**
 * Small helpers the screens and the push worker share: the layout direction of the current locale,
 * the screen width, typed deep-link query parameters and the push pipeline's counters.
 */
object RtlUtils {
    /** Whether the current locale is written right to left (Arabic, Hebrew, Urdu...). */
    @JvmStatic
    fun isRtl(): Boolean =
        TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL

    @JvmStatic
    fun getScreenWidth(): Int = AppUtils.getScreenWidth()

    /** The query parameter [key] of [uri], or [def] when the uri is null or lacks it. */
    @JvmStatic
    fun getQueryParameter(uri: Uri?, key: String, def: String): String {
        val value = uri?.getQueryParameter(key)
        return if (value.isNullOrEmpty()) def else value
    }

    /** The query parameter [key] of [uri] as a number, or [def] when missing or not a number. */
    @JvmStatic
    fun getQueryParameter(uri: Uri?, key: String, def: Long): Long =
        uri?.getQueryParameter(key)?.toLongOrNull() ?: def

    @JvmStatic
    fun getLongParam(uri: Uri?, key: String, def: Long): Long = getQueryParameter(uri, key, def)

    /** The push server calls of the Firebase push service. */
    @JvmStatic
    fun api(): PushServerApi = PushServerApi

    /** How many pushes a pull fetched. */
    @JvmStatic
    fun logFetchedCount(count: Int) = Analytics.logEvent("State", "PushFetched", linkedMapOf("count" to count))

    /** A push dropped before showing, with why ("idFilter", "expire"). */
    @JvmStatic
    fun logFiltered(reason: String) = Analytics.logEvent("State", "PushFiltered", linkedMapOf("reason" to reason))
}
