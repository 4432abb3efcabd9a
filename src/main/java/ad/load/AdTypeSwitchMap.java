package ad.load;

import ads.platform.type.AdType;

/**
 * Maps each AdType to the case index used by switch statements over it.
 */
public final class AdTypeSwitchMap {
    /**
     * Indexed by AdType ordinal. AdType values not listed below keep 0, so a switch over them
     * falls to default.
     */
    public static final int[] $SwitchMap$app$ad$type$AdType = new int[AdType.values().length];

    static {
        $SwitchMap$app$ad$type$AdType[AdType.RewardedAd.ordinal()] = 1;
        $SwitchMap$app$ad$type$AdType[AdType.BannerAd.ordinal()] = 2;
        $SwitchMap$app$ad$type$AdType[AdType.InterstitialAd.ordinal()] = 3;
        $SwitchMap$app$ad$type$AdType[AdType.NativeAd.ordinal()] = 4;
    }
}
