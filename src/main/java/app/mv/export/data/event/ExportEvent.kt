package app.mv.export.data.event

/** Posted on the EventBus when the user shares the export result; the app posts it with false. */
class ExportEvent(val value: Boolean)
