package base.common.app.client

import android.os.Build

/** What the client runs on, as the web pages' user agent tells them. */
object ClientInfo {
    /** "Android <release>; <model>". */
    @JvmStatic
    fun userAgentTag(): String = "Android ${Build.VERSION.RELEASE}; ${Build.MODEL}"
}
