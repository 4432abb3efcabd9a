package app.common.mv.edit.page.event

/** The editor's preview was rebuilt and its panels refreshed. */
class PanelRefreshEvent
