package app.catalog.provider.event

/** The template library switched pages: true for the operation page, false for the category page. */
class PageSwitchEvent(val operation: Boolean)
