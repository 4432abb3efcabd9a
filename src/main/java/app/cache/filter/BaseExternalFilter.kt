package app.cache.filter

import com.kwai.video.editorsdk2.ExternalFilterRequest
import org.wysaid.common.TextureDrawer

/**
 * An effect drawn over each editor frame: it draws into [texture] for the frame [request] names,
 * and makes a copy of itself for another player.
 */
abstract class BaseExternalFilter {
    abstract fun filterFrame(request: ExternalFilterRequest, drawer: TextureDrawer, texture: Int)

    abstract fun clone(): BaseExternalFilter
}
