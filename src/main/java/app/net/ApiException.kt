package app.net

/** A backend answer whose `result` is not 1: the code and the server's message. */
class ApiException(
    @JvmField val errorCode: Int,
    @JvmField val errorMessage: String
) : Exception("$errorCode: $errorMessage")
