package app.download.state;

public final class DownloadStateMapper {
    // Maps end-cause ordinals to switch case labels
    public static final int[] $SwitchMap$e$q$b$f$e$a = new int[e.q.b.f.e.a.values().length];

    static {
        // Labels start at 1, so a constant left unmapped stays 0, which no case matches.
        $SwitchMap$e$q$b$f$e$a[e.q.b.f.e.a.CANCELED.ordinal()] = 1;
        $SwitchMap$e$q$b$f$e$a[e.q.b.f.e.a.ERROR.ordinal()] = 2;
        $SwitchMap$e$q$b$f$e$a[e.q.b.f.e.a.COMPLETED.ordinal()] = 3;
    }
}
