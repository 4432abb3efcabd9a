package app.player

/**
 * The player the home feed, the template pages and the tabs share ([instance]); a detail page
 * makes its own.
 */
class PlayerManager : VideoPlayer() {
    companion object {
        @get:JvmName("sharedInstance")
        @JvmStatic
        val instance: PlayerManager by lazy { PlayerManager() }

        @JvmStatic
        fun getInstance(): PlayerManager = instance

        @JvmStatic
        fun get(): PlayerManager = instance
    }
}
