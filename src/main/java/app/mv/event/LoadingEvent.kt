package app.mv.event

/** The editor's template resources started ([loading] true) or stopped loading. */
class LoadingEvent(val loading: Boolean)
