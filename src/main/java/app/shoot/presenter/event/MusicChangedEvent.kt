package app.shoot.presenter.event

import com.braderia.gifshow.bean.Music

/**
 * Posted on the shooting screen's bus when a face-magic effect replaces or removes the music.
 * [muteMagicAudio] is true when the [music] plays instead of the effect's own sound (the effect's
 * audio is closed), false when the effect's sound comes back.
 */
class MusicChangedEvent(val type: MusicChangeType, val music: Music?, val muteMagicAudio: Boolean)
