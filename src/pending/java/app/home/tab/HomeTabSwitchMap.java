package app.home.tab;

import app.client.core.source.PageSource;

public final class HomeTabSwitchMap {
    /**
     * Maps each PageSource ordinal to a case number from 1 to 9, and unlisted constants stay 0.
     * The array is sized from values(), so indexing by any ordinal stays in range.
     */
    public static final int[] $SwitchMap$app$client$core$source$PageSource = new int[PageSource.values().length];

    static {
        $SwitchMap$app$client$core$source$PageSource[PageSource.FIND_FRIENDS.ordinal()] = 1;
        $SwitchMap$app$client$core$source$PageSource[PageSource.PROFILE_LIKE.ordinal()] = 2;
        $SwitchMap$app$client$core$source$PageSource[PageSource.FEED.ordinal()] = 3;
        $SwitchMap$app$client$core$source$PageSource[PageSource.NOTICE.ordinal()] = 4;
        $SwitchMap$app$client$core$source$PageSource[PageSource.IM.ordinal()] = 5;
        $SwitchMap$app$client$core$source$PageSource[PageSource.PUSH.ordinal()] = 6;
        $SwitchMap$app$client$core$source$PageSource[PageSource.PROFILE_LIKE_MINE.ordinal()] = 7;
        $SwitchMap$app$client$core$source$PageSource[PageSource.PROFILE_PUBLIC.ordinal()] = 8;
        $SwitchMap$app$client$core$source$PageSource[PageSource.PROFILE.ordinal()] = 9;
    }
}
