package app.home.tab;

import app.mv.util.DetailConfig;

public final class HomeTabSwitchMap {
    /**
     * Maps each DetailConfig ordinal to a case number from 1 to 9, and unlisted constants stay 0.
     * The array is sized from values(), so indexing by any ordinal stays in range.
     */
    public static final int[] $SwitchMap$app$client$core$source$PageSource = new int[DetailConfig.values().length];

    static {
        $SwitchMap$app$client$core$source$PageSource[DetailConfig.FIND_FRIENDS.ordinal()] = 1;
        $SwitchMap$app$client$core$source$PageSource[DetailConfig.PROFILE_LIKE.ordinal()] = 2;
        $SwitchMap$app$client$core$source$PageSource[DetailConfig.FEED.ordinal()] = 3;
        $SwitchMap$app$client$core$source$PageSource[DetailConfig.NOTICE.ordinal()] = 4;
        $SwitchMap$app$client$core$source$PageSource[DetailConfig.IM.ordinal()] = 5;
        $SwitchMap$app$client$core$source$PageSource[DetailConfig.PUSH.ordinal()] = 6;
        $SwitchMap$app$client$core$source$PageSource[DetailConfig.PROFILE_LIKE_MINE.ordinal()] = 7;
        $SwitchMap$app$client$core$source$PageSource[DetailConfig.PROFILE_PUBLIC.ordinal()] = 8;
        $SwitchMap$app$client$core$source$PageSource[DetailConfig.PROFILE.ordinal()] = 9;
    }
}
