package push.core.model

/** Where a message or token came from; value is the number passed in intents. */
enum class MessageSource(val value: Int) {
    UNKNOWN(0),
    FIREBASE(1),
    HUAWEI(2),
    PULL(3)
}
