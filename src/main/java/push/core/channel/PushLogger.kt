package push.core.channel

/** Receives the push library's log lines (see DefaultPushLogger). */
interface PushLogger
