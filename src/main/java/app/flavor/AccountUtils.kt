package app.flavor

import android.os.Build

/**
 * The build's distribution channel and the device maker, for the log and splash code.
 */
object AccountUtils {

    /** This build has no channel of its own: the same "" the web layer's app info reports. */
    @JvmStatic
    fun channel(): String = ""

    @JvmStatic
    fun getManufacturer(): String = Build.MANUFACTURER
}
