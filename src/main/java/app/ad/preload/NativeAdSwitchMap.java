/*
 * Maps each TemplateAdSlot constant, by ordinal, to a switch case number: NATIVE_FEED_FULL_SCREEN
 * gives 1, NATIVE_BANNER gives 2.
 */
package app.ad.preload;

import app.mv.template.TemplateAdSlot;

/**
 * 广告位类型对应的 switch 分支序号表
 */
public final class NativeAdSwitchMap {
    /**
     * Sized by values().length, so every ordinal is a valid index, and any unlisted constant reads
     * 0.
     */
    public static final int[] $SwitchMap$app$model$AdPlacement$Type = new int[TemplateAdSlot.values().length];

    static {
        $SwitchMap$app$model$AdPlacement$Type[TemplateAdSlot.NATIVE_FEED_FULL_SCREEN.ordinal()] = 1;
        $SwitchMap$app$model$AdPlacement$Type[TemplateAdSlot.NATIVE_BANNER.ordinal()] = 2;
    }
}
