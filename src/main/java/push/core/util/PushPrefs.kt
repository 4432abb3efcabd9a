/*
 * Persists push display bookkeeping in a private SharedPreferences file, opened lazily through the
 * push library's context. It stores last-show time stamps, shown counts for today and this hour
 * (overall and for normal messages), and one token per channel id. Writes use apply(), so reads
 * see a new value at once while the disk write happens asynchronously. This object never resets
 * the counters; any daily or hourly reset is the caller's job, for example by checking the last
 * show time with TimeUtils.isSameHour.
 */
package push.core.util

import android.content.Context
import android.content.SharedPreferences
import com.xyz.library.push.core.XPush

object PushPrefs {
    val mSharedPreferences: SharedPreferences by lazy {
        XPush.globalContext.getSharedPreferences("kwai_xyz_push", Context.MODE_PRIVATE)
    }

    fun setLastShowTime() {
        // Stores the wall-clock milliseconds at the moment of the call. Reads before the first
        // call get 0.
        putLong("LAST_SHOW_TIME_STAMP", System.currentTimeMillis())
    }

    fun getLastShowTime(): Long {
        return mSharedPreferences.getLong("LAST_SHOW_TIME_STAMP", 0)
    }

    fun getShownTimesToday(): Int {
        // Defaults to 0 until a count has been written.
        return mSharedPreferences.getInt("SHOWN_TIMES_TODAY", 0)
    }

    fun putInt(key: String, value: Int) {
        mSharedPreferences.edit().putInt(key, value).apply()
    }

    fun setShownTimesToday(times: Int) {
        putInt("SHOWN_TIMES_TODAY", times)
    }

    fun getShownTimesThisHour(): Int {
        return mSharedPreferences.getInt("SHOWN_TIMES_THIS_HOUR", 0)
    }

    fun setShownTimesThisHour(times: Int) {
        putInt("SHOWN_TIMES_THIS_HOUR", times)
    }

    fun setLastShowNormalMessageTime() {
        putLong("LAST_SHOW_NORMAL_MESSAGE_TIME_STAMP", System.currentTimeMillis())
    }

    fun getLastShowNormalMessageTime(): Long {
        return mSharedPreferences.getLong("LAST_SHOW_NORMAL_MESSAGE_TIME_STAMP", 0)
    }

    fun getShownNormalMessageTimesToday(): Int {
        return mSharedPreferences.getInt("SHOWN_NORMAL_MESSAGE_TIMES_TODAY", 0)
    }

    fun setShownNormalMessageTimesToday(times: Int) {
        putInt("SHOWN_NORMAL_MESSAGE_TIMES_TODAY", times)
    }

    fun putLong(key: String, value: Long) {
        mSharedPreferences.edit().putLong(key, value).apply()
    }

    fun putToken(token: String, channelId: Int) {
        // Each channel id gets its own key, so channel 3 uses TOKEN_PREFIX__3 and tokens for
        // different channels never overwrite each other.
        val key = "TOKEN_PREFIX__$channelId"
        mSharedPreferences.edit().putString(key, token).apply()
    }

    fun getToken(channelId: Int): String {
        val key = "TOKEN_PREFIX__$channelId"
        // A missing key returns the non-null default, so the !! does not throw for channels that
        // were never stored.
        return mSharedPreferences.getString(key, "")!!
    }
}
