package app.shoot.presenter.event

/** Posted on the shooting screen's bus when the recorded segments changed (added or removed). */
class RecordChangedEvent
