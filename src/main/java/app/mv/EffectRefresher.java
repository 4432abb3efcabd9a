package app.mv;

import java.util.List;

import org.wysaid.nativePort.CGESubTitleEffect;

/**
 * Queued on the preview's render thread when the text effect type changes: gives the subtitles
 * on the preview the panel's current effect type and its colours.
 */
public class EffectRefresher implements Runnable {
    private final BrileDexPanel panel;

    public EffectRefresher(BrileDexPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        List<CGESubTitleEffect.EffectConfig> configs = panel.callback.getSubtitleConfigs();
        if (configs == null) {
            return;
        }
        for (CGESubTitleEffect.EffectConfig config : configs) {
            config.type = panel.effectType;
            panel.applyEffectColors(config, panel.effectType);
        }
    }
}
