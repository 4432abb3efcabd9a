package app.common.mv.edit.page.event

/** The editor started an export. */
class ExportStartEvent
