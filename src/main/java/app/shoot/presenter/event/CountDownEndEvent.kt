package app.shoot.presenter.event

/** Posted on the shooting screen's bus when the countdown has run out and recording may start. */
class CountDownEndEvent
