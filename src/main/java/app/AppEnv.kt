package app

import android.content.Context
import java.util.UUID

/**
 * Facts about this install: its device id (made once, kept in the "app_env" preferences) and the
 * app's version.
 */
object AppEnv {

    private const val PREFS = "app_env"
    private const val KEY_DEVICE_ID = "device_id"

    @Volatile
    private var deviceId: String? = null

    @JvmStatic
    fun deviceId(): String {
        deviceId?.let { return it }
        synchronized(this) {
            deviceId?.let { return it }
            val prefs = AppContext.get().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            val id = prefs.getString(KEY_DEVICE_ID, null) ?: UUID.randomUUID().toString().also {
                prefs.edit().putString(KEY_DEVICE_ID, it).apply()
            }
            deviceId = id
            return id
        }
    }

    @JvmStatic
    fun getDeviceId(): String = deviceId()

    @JvmStatic
    fun getAppVersion(): String = AppConfig.VERSION_NAME

    /** Salt of the A/B grouping hash: the device id, so a device keeps its groups. */
    @JvmStatic
    fun getSalt(): String = deviceId()
}
