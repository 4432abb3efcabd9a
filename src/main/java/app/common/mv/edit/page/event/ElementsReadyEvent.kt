package app.common.mv.edit.page.event

/** The editor finished building the template's elements (built or failed). */
class ElementsReadyEvent
