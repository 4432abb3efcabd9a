package app.event

/** Posted on the EventBus when the user signs out; value is the id of the user who signed out. */
class LogoutEvent(@JvmField val value: Long)
