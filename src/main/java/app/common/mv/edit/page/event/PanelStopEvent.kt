package app.common.mv.edit.page.event

/** The editor's export stopped and its panels went back to editing. */
class PanelStopEvent
