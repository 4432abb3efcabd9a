package app.push.core.model

/** Push failures the push code reports. */
enum class ErrorCode(val code: Int) {
    NETWORK_ERROR(1),
    MESSAGE_PARSE_FAILED(2),
    IMAGE_LOAD_FAILED(3)
}
