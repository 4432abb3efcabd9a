package app.shoot.presenter.event

/** Posted on the shooting screen's bus to have the camera's debug text shown over the preview. */
class DebugInfoEvent
