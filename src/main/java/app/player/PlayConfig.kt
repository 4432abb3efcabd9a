package app.player

/** The home screen's presenters name the shared player by this name. */
typealias PlayConfig = Player
