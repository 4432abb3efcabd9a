package app.mv.event

/** The editor's template resources are in place and its preview player is set up. */
class ReadyEvent
