package app.common.mv.edit.page.event

/** The editor started building the template's elements. */
class ElementsLoadingEvent
