package push.client.model

/** Notification channel ids the app creates. */
enum class ChannelId(private val value: String) {
    DEFAULT("default");

    fun getValue(): String = value
}
