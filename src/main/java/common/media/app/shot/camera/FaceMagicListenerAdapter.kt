package common.media.app.shot.camera

import app.shot.record.RecordingSession

/**
 * The face-effect listener set on a session's kit: it takes the effect's events for that session.
 * The camera kit stand-in sends none.
 */
class FaceMagicListenerAdapter(val session: RecordingSession)
