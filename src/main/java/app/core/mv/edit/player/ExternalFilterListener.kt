package app.core.mv.edit.player

import com.kwai.video.editorsdk2.ExternalFilterInitParams
import com.kwai.video.editorsdk2.ExternalFilterReleaseParams
import com.kwai.video.editorsdk2.ExternalFilterRequest
import com.kwai.video.editorsdk2.ExternalFilterResult

/**
 * An effect the preview player's frames pass through: set up once, asked for each frame, released
 * with the player. A frame it does not change comes back as null.
 */
interface ExternalFilterListener {
    fun init(params: ExternalFilterInitParams?) {}

    fun filterOriginalFrame(request: ExternalFilterRequest?): ExternalFilterResult? = null

    fun releaseFilter(params: ExternalFilterReleaseParams?) {}
}
