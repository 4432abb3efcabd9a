package app.shoot.presenter.event

/** Posted on the shooting screen's bus to ask for the recorded clips to go on to export. */
class ExportRequestEvent
