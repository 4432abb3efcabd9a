package app.shoot.presenter.event

/** Posted on the shooting screen's bus to put the shot button back to its normal state. */
class ResetShotEvent
