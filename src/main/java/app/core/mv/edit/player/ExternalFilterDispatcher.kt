package app.core.mv.edit.player

import com.kwai.video.editorsdk2.ExternalFilterInitParams
import com.kwai.video.editorsdk2.ExternalFilterReleaseParams
import com.kwai.video.editorsdk2.ExternalFilterRequest
import com.kwai.video.editorsdk2.ExternalFilterRequestListenerV2
import com.kwai.video.editorsdk2.ExternalFilterResult
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The preview player's one external filter: it hands each call on to [listeners]; a frame takes the
 * result of the last listener that gave one, or comes back unchanged.
 */
class ExternalFilterDispatcher : ExternalFilterRequestListenerV2() {
    val listeners: MutableList<ExternalFilterListener> = CopyOnWriteArrayList()

    override fun init(params: ExternalFilterInitParams?) = listeners.forEach { it.init(params) }

    override fun filterOriginalFrame(request: ExternalFilterRequest?): ExternalFilterResult {
        var result: ExternalFilterResult? = null
        for (listener in listeners) {
            listener.filterOriginalFrame(request)?.let { result = it }
        }
        return result ?: super.filterOriginalFrame(request)
    }

    override fun releaseFilter(params: ExternalFilterReleaseParams?) = listeners.forEach { it.releaseFilter(params) }
}
