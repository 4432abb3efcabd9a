/*
 * Draws subtitle effects onto each video frame. setConfigs and setEffectType only change the
 * shared config list and set pendingUpdate. The next filterFrame call rebuilds effect objects in
 * updateEffects, sizing them to that frame's texture, then positions, advances and renders every
 * effect in map order. Edits to the configs list are guarded by locking that list. clone copies
 * settings but not effect objects; the copy creates its own on its first frame.
 */
package app.cache.subtitle

import app.cache.filter.BaseExternalFilter
import com.kwai.video.editorsdk2.ExternalFilterFrameData
import com.kwai.video.editorsdk2.ExternalFilterRequest
import org.wysaid.nativePort.CGESubTitleEffect
import org.wysaid.nativePort.CGESubTitleEffect.EffectConfig
import org.wysaid.nativePort.CGESubTitleEffect.EffectType
import org.wysaid.common.TextureDrawer

class SubtitleFilter : BaseExternalFilter() {
    /**
     * Set by the setters and by clone, and cleared by updateEffects. This defers effect creation
     * to a frame, where the texture size is known.
     */
    @Volatile
    private var pendingUpdate = false

    @Volatile
    private var enabled = true
    /**
     * Keyed by EffectConfig. LinkedHashMap iterates in insertion order, so new effects render in
     * the order their configs appear in the list.
     */
    private val effectMap = LinkedHashMap<EffectConfig, CGESubTitleEffect>()
    private var effectType = EffectType.NONE
    private val configs = ArrayList<EffectConfig>()

    override fun filterFrame(
        externalFilterRequest: ExternalFilterRequest,
        cGEFrameRenderer: TextureDrawer,
        texture: Int
    ) {
        if (!enabled) {
            return
        }
        val frameData = externalFilterRequest.frameData[0]
        updateEffects(frameData)
        val textureHeight = externalFilterRequest.frameData[0].textureHeight
        for (entry in effectMap.entries) {
            val effect = entry.value
            // y = textureHeight/2 - effectHeight/2 - 15% of textureHeight, in integer arithmetic.
            // With 1920 and 100 this gives 960 - 50 - 288 = 622.
            effect.move(
                0.0f,
                (textureHeight / 2 - effect.height() / 2 - textureHeight * 15 / 100).toFloat()
            )
            val renderPos = externalFilterRequest.renderPos
            // Every effect advances to the same position, renderPos times 1000, and draws onto the
            // same texture.
            effect.updateTo(renderPos * 1000)
            effect.render(texture)
        }
    }

    override fun clone(): BaseExternalFilter {
        // The copy gets the same configs and effectType and builds its own effect objects on its
        // first frame.
        val subtitleFilter = SubtitleFilter()
        subtitleFilter.enabled = enabled
        subtitleFilter.effectType = effectType
        // The copy's list holds the same EffectConfig objects, so applyStyle on either filter
        // restyles both.
        synchronized(configs) { subtitleFilter.configs.addAll(configs) }
        subtitleFilter.pendingUpdate = true
        return subtitleFilter
    }

    fun setEffectType(effectType: EffectType) {
        // An unchanged type returns early. With no configs, only the type is stored, and
        // setConfigs applies it later.
        if (this.effectType == effectType) {
            return
        }
        this.effectType = effectType
        if (configs.isEmpty()) {
            return
        }
        applyStyle()
        pendingUpdate = true
    }

    /**
     * The list is copied, but applyStyle restyles the passed EffectConfig objects in place.
     */
    fun setConfigs(configs: List<EffectConfig>) {
        synchronized(this.configs) {
            this.configs.clear()
            this.configs.addAll(configs)
            applyStyle()
            pendingUpdate = true
        }
    }

    /**
     * RANDOM gets one fixed text and background colour pair, and every other type gets another.
     * Colours are overwritten on every call.
     */
    private fun applyStyle() {
        synchronized(configs) {
            for (config in configs) {
                config.type = effectType
                if (effectType == EffectType.RANDOM) {
                    config.textColor = "#3a3a3e"
                    config.textBackgroundColor = "#ebb406"
                } else {
                    config.textColor = "#ffffff"
                    config.textBackgroundColor = "#00000000"
                }
            }
        }
    }

    /**
     * Runs at most once per pending change. Effects whose config has left the list are released
     * and removed. Configs without an effect get one sized to this frame's texture. Every
     * remaining effect then receives its config again, so style changes take effect.
     */
    private fun updateEffects(externalFilterFrameData: ExternalFilterFrameData) {
        if (!pendingUpdate) {
            return
        }
        pendingUpdate = false
        if (configs.isNotEmpty()) {
            val it = effectMap.entries.iterator()
            while (it.hasNext()) {
                val entry = it.next()
                if (!configs.contains(entry.key)) {
                    entry.value.release()
                    it.remove()
                }
            }
            synchronized(configs) {
                for (config in configs) {
                    if (effectMap[config] == null) {
                        config.canvasWidth = externalFilterFrameData.textureWidth
                        config.canvasHeight = externalFilterFrameData.textureHeight
                        // When createWithConfig returns null, the config is skipped. pendingUpdate
                        // is already cleared, so it is not retried until the next change.
                        val effect = CGESubTitleEffect.createWithConfig(config)
                            ?: continue
                        effectMap[config] = effect
                    }
                    effectMap[config]!!.updateConfig(config)
                }
            }
        } else {
            // An empty config list releases and drops every effect.
            for (entry in effectMap.entries) {
                entry.value.release()
            }
            effectMap.clear()
        }
    }
}
