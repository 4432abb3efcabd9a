package push.client.model

/** What the app decided about a message: let the library show it, show it itself, or drop it. */
enum class PushInterceptResult {
    DO_NOT_INTERCEPT,
    INTERCEPT_AND_SHOW_BY_BUSINESS,
    INTERCEPT_AND_STOP
}
