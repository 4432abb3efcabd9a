package app.player

/**
 * One video to play: a key (the video or template id), the URL or local path, and extras
 * ("data" for the bound item, "key_player_context" for its [PlayerContext]).
 */
class PlayerRequest private constructor(
    val key: String,
    val url: String,
    val extras: Map<String, Any?>
) {
    val playerContext: PlayerContext?
        get() = extras["key_player_context"] as? PlayerContext

    class Builder(val key: String, var url: String) {
        val extras: MutableMap<String, Any?> = HashMap()

        /** The other names callers give the URL and the extras. */
        var playPath: String
            get() = url
            set(value) { url = value }
        var playUrl: String
            get() = url
            set(value) { url = value }
        val params: MutableMap<String, Any?>
            get() = extras

        fun build() = PlayerRequest(key, url, HashMap(extras))
    }
}
