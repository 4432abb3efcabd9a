package app.push.core.model

/** What went wrong in the push pipeline, as PushReporter reports it. */
enum class ErrorCode {
    NETWORK_ERROR,
    IMAGE_LOAD_FAILED,
    MESSAGE_PARSE_FAILED
}
