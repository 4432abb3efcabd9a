package app.player

import app.model.MvTemplate
import app.model.VideoModel

/** What a play request is about: the template or video shown, and whether it starts by itself. */
class PlayerContext {
    var playerId: String = ""
    var template: MvTemplate? = null
    var model: VideoModel? = null
    var isAutoStart: Boolean = false
}
