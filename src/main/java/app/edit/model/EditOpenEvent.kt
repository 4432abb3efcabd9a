package app.edit.model

/** Posted on the default bus when an edit screen opens over a playing video, so the player pauses. */
class EditOpenEvent
