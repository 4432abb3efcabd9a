package app.shoot.presenter.event

/** Posted on the shooting screen's bus to start the 3-2-1 countdown before a recording. */
class CountDownStartEvent
