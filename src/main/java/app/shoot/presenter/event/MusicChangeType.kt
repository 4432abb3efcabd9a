package app.shoot.presenter.event

/** How the shooting screen's music changes. */
enum class MusicChangeType {
    REPLACE,
    REMOVE
}
