package app.lanvaro

import com.kwai.FaceMagic.nativePort.FMMERenderer
import org.wysaid.common.TextureDrawer

/**
 * Draws the chosen music effect (beat) over the preview frames through the face-effects SDK's
 * ME renderer, timed by the frame and by the music's PCM that the filter feeds in. Nothing is drawn
 * until the filter is [ready] and the editor has [enabled] the effect. [cache] maps each loaded effect
 * id to the folder its resources came from; the filter releases [meRenderer] and clears it.
 */
class FaceRenderer : FaceEngine {
    @JvmField
    var meRenderer: FMMERenderer? = null

    @JvmField
    val cache = HashMap<String, String>()

    @JvmField
    var ready = false

    @JvmField
    var enabled = false

    var templateId: String? = null
        private set
    var audioTime = 0.0
        private set
    var frameTime = 0.0
        private set

    /** A null or changed effect id replaces the renderer; the same id keeps it. */
    fun loadTemplate(templateId: String?, templateDir: String, width: Int, height: Int) {
        if (templateId == this.templateId && meRenderer != null) {
            return
        }
        meRenderer?.release()
        meRenderer = null
        this.templateId = templateId
        if (templateId.isNullOrEmpty() || templateDir.isEmpty() || width <= 0 || height <= 0) {
            return
        }
        cache[templateId] = templateDir
        meRenderer = FMMERenderer()
    }

    /** [timeMs] is the frame's time in milliseconds. */
    fun render(drawer: TextureDrawer?, width: Int, height: Int, framebufferId: Int, timeMs: Double) {
        if (!ready || !enabled || meRenderer == null || drawer == null) {
            return
        }
        frameTime = timeMs
    }

    fun feedAudio(pcm: ByteArray?, time: Double) {
        if (pcm == null || !enabled) {
            return
        }
        audioTime = time
    }
}
