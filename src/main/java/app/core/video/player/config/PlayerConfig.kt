package app.core.video.player.config

/** How an editor preview player is set up: the page it plays on, for its log lines. */
class PlayerConfig {
    var pageName: String? = null
}
