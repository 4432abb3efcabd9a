package app.core.mv.edit.player

import com.kwai.video.editorsdk2.PreviewEventListener
import com.kwai.video.editorsdk2.PreviewPlayer

/**
 * Watches an EditPlayer: the preview events of whichever player it has made, and when it makes or
 * starts one.
 */
interface EditPlayerListener : PreviewEventListener {
    fun onPlayerCreated(player: PreviewPlayer?) {}

    fun onPlayerStarted(player: PreviewPlayer?) {}
}
