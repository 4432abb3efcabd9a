/*
 * Lookup table from okdownload EndCause ordinals to small ints: CANCELED to 1, ERROR to 2,
 * COMPLETED to 3.
 */
package app.download.state;

import com.liulishuo.okdownload.core.cause.EndCause;

public final class DownloadStateMapper {
    // Maps end-cause ordinals to switch case labels
    public static final int[] $SwitchMap$e$q$b$f$e$a = new int[EndCause.values().length];

    static {
        $SwitchMap$e$q$b$f$e$a[EndCause.CANCELED.ordinal()] = 1;
        $SwitchMap$e$q$b$f$e$a[EndCause.ERROR.ordinal()] = 2;
        $SwitchMap$e$q$b$f$e$a[EndCause.COMPLETED.ordinal()] = 3;
    }
}
