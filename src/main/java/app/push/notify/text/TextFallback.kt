package app.push.notify.text

/** The text, or its fallback when the text is empty. */
object TextFallback {
    @JvmStatic
    fun resolve(text: String?, fallback: String?): String? = if (text.isNullOrEmpty()) fallback else text
}
