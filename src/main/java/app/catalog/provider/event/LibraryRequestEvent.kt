package app.catalog.provider.event

/** Asks the template library to show its category page. */
class LibraryRequestEvent
