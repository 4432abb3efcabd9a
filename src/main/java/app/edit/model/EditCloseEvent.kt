package app.edit.model

/** Posted on the default bus when the edit screen closes again, so the paused player resumes. */
class EditCloseEvent
