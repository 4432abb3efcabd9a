package app.util

import android.net.Uri

/** A link as a Uri; a missing one gives the empty Uri. */
object UriUtils {
    @JvmStatic
    fun parse(uri: String?): Uri = Uri.parse(uri ?: "")
}
