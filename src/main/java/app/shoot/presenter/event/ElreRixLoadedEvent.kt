package app.shoot.presenter.event

/** Posted on the shooting screen's bus once the face-magic effect's resources are loaded and applied. */
class ElreRixLoadedEvent
