package push.logger

import push.core.channel.PushLogger

/** A push logger that drops every line; subclasses keep the levels they want. */
open class DefaultPushLogger : PushLogger {
    open fun info(tag: String, msg: String) {
    }

    open fun debug(tag: String, msg: String) {
    }

    open fun warn(tag: String, msg: String, tr: Throwable?) {
    }

    open fun error(tag: String, msg: String, tr: Throwable?) {
    }
}
