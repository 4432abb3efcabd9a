/*
 * Maps DetailConfig ordinals to case numbers 1 to 9, and constants that are not listed keep 0. The
 * array length comes from DetailConfig.values(), so any ordinal indexes in range. The table is
 * filled once, when the class initializes.
 */
package app.detail.action;

import app.mv.util.DetailConfig;

public final class TabSwitchMap {
    public static final int[] $SwitchMap$app$client$core$source$PageSource = new int[DetailConfig.values().length];

    static {
        $SwitchMap$app$client$core$source$PageSource[DetailConfig.FIND_FRIENDS.ordinal()] = 1;
        $SwitchMap$app$client$core$source$PageSource[DetailConfig.PROFILE_LIKE.ordinal()] = 2;
        $SwitchMap$app$client$core$source$PageSource[DetailConfig.FEED.ordinal()] = 3;
        $SwitchMap$app$client$core$source$PageSource[DetailConfig.NOTICE.ordinal()] = 4;
        // These numbers differ from HomeTabSwitchMap, where IM is 5 and PUSH is 6, so the two
        // tables are not interchangeable.
        $SwitchMap$app$client$core$source$PageSource[DetailConfig.PUSH.ordinal()] = 5;
        $SwitchMap$app$client$core$source$PageSource[DetailConfig.IM.ordinal()] = 6;
        $SwitchMap$app$client$core$source$PageSource[DetailConfig.PROFILE.ordinal()] = 7;
        $SwitchMap$app$client$core$source$PageSource[DetailConfig.PROFILE_LIKE_MINE.ordinal()] = 8;
        $SwitchMap$app$client$core$source$PageSource[DetailConfig.PROFILE_PUBLIC.ordinal()] = 9;
    }
}
