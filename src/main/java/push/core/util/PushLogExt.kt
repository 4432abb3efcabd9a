package push.core.util

/** Log lines with the receiver as tag: "TAG".info("...") */
fun String.info(msg: String) = PushLog.info(this, msg)

fun String.debug(msg: String) = PushLog.debug(this, msg)

fun String.error(msg: String, tr: Throwable? = null) = PushLog.error(this, msg, tr)
