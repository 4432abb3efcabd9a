package app.player

import app.model.MvTemplate
import app.model.VideoModel

/**
 * What a play request is about: the template or video shown, and whether it starts by itself once
 * prepared (it does unless a caller says otherwise: the feed card's auto-play sets nothing).
 */
class PlayerContext {
    var playerId: String = ""
    var template: MvTemplate? = null
    var model: VideoModel? = null
    var isAutoStart: Boolean = true
}
