package app.core.video.player

import android.content.Context
import android.util.Log
import app.core.video.player.config.PlayerConfig
import com.kwai.video.editorsdk2.PreviewPlayer

/** The editor SDK's preview player, named by the page and tag it plays for. */
class EditorPreviewPlayer(context: Context) : PreviewPlayer(context) {
    var tag: String = ""
        private set
    var config: PlayerConfig = PlayerConfig()
        private set

    fun setup(tag: String, config: PlayerConfig) {
        this.tag = tag
        this.config = config
        Log.d("EditorPreviewPlayer", "setup $tag on ${config.pageName}")
    }

    /** Logs how far the session played, before the player is released. */
    fun reportPlayStats(sessionId: String, config: PlayerConfig) {
        Log.d("EditorPreviewPlayer", "play stats $sessionId on ${config.pageName} ${config.extras}: at ${currentTime}s")
    }
}
