/*
 * Declares the actions the edit screen exposes to its helper controllers: playback, panels,
 * preview refresh, loading state, music, lyrics, and text or subtitle effects. MvPreviewController
 * calls refreshPreview after it rebuilds sub-assets. TemplateTextClickListener calls pausePlay
 * through the presenter's callbacks.
 */
package app.mv;

import app.model.sticker.StickerConfig;

import java.util.ArrayList;
import java.util.List;

import org.wysaid.nativePort.CGESubTitleEffect;

/**
 * Lets the photo list, preview and music controllers drive the edit screen.
 */
public interface BrileDexCallbacks {

    void showTextPanel();

    void refreshPreview();

    void resumePlay();

    void hidePanel();

    void stopPanel();

    void reloadMusic();

    boolean isReady();

    void resetLyrics();

    void queueOnPreview(Runnable runnable);

    void applyTextEffects(ArrayList<StickerConfig> elementModels);

    void refreshPanel();

    void setLoading(boolean loading);

    void pausePlay();

    List<CGESubTitleEffect.EffectConfig> getSubtitleConfigs();

    void applySubtitleConfigs(List<CGESubTitleEffect.EffectConfig> configList);

    void stopPreviewTask();

    boolean isPlayingLocked();

    void disableLanvaRo();

    boolean isInteractive();
}
