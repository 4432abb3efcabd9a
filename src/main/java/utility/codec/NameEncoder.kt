package utility.codec

import java.net.URLEncoder

/**
 * Turns a name into one a file can carry: characters that a path would split on or refuse are
 * percent-encoded; letters, digits and "_" stay, so "123_lyric" keeps its name.
 */
object NameEncoder {
    @JvmStatic
    fun encode(name: String): String = URLEncoder.encode(name, "UTF-8")
}
