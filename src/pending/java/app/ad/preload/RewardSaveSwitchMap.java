package app.ad.preload;

import app.model.AdPlacement;

/**
 * 广告位类型对应的 switch 分支序号表
 */
public final class RewardSaveSwitchMap {
    /**
     * Indexed by enum ordinal; types not set below stay 0 and match no branch.
     */
    public static final int[] $SwitchMap$app$model$AdPlacement$Type = new int[AdPlacement.Type.values().length];

    static {
        $SwitchMap$app$model$AdPlacement$Type[AdPlacement.Type.REWARD_SAVE_PUBLISH_CLOUD.ordinal()] = 1;
        $SwitchMap$app$model$AdPlacement$Type[AdPlacement.Type.REWARD_SAVE_LOCAL.ordinal()] = 2;
    }
}
