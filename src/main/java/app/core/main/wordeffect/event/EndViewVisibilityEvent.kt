package app.core.main.wordeffect.event

/**
 * Whether the word-effect editor's title bar end button (and the random-word button) shows.
 */
class EndViewVisibilityEvent(val visible: Boolean)
