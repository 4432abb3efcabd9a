package app.shoot.presenter.event

/** Posted on the shooting screen's bus to show the start-recording guide if it is still due. */
class StartGuideEvent
