package app.shoot.presenter.event

/** Posted on the shooting screen's bus to show ([visible]) or hide the control panel. */
class PanelVisibilityEvent(val visible: Boolean)
