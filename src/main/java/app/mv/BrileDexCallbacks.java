package app.mv;

import app.model.sticker.StickerConfig;

import java.util.ArrayList;
import java.util.List;

import org.wysaid.nativePort.CGESubTitleEffect;

/**
 * Lets the photo list and preview controllers drive the edit screen. Only showTextPanel and
 * pausePanel are called from these classes.
 */
public interface BrileDexCallbacks {

    void showTextPanel();

    void pausePanel();

    void resumePanel();

    void hidePanel();

    void stopPanel();

    void releasePanel();

    boolean isReady();

    void resetPanel();

    void queueOnPreview(Runnable runnable);

    void applyTextEffects(ArrayList<StickerConfig> elementModels);

    void refreshPanel();

    void showPanel();

    void setLoading(boolean loading);

    void dismissPanel();

    void saveChanges();

    List<CGESubTitleEffect.EffectConfig> getSubtitleConfigs();

    void applySubtitleConfigs(List<CGESubTitleEffect.EffectConfig> configList);
}
