package app.shoot.presenter.event

/** Posted on the shooting screen's bus when the template changed, so its face-magic resources load. */
class TemplateChangedEvent
