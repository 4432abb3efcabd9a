package app.core.video.player.config

/** How an editor preview player is set up: the page it plays on and extra fields, for its log lines. */
class PlayerConfig {
    var pageName: String? = null
    /** Extra log fields, such as the template id. */
    @JvmField
    var extras: MutableMap<String, String>? = null
}
