package app.log;

/** When the current video upload started ({@code SystemClock.elapsedRealtime()}), null before any. */
public final class TimeTracker {
    public static Long startTime;

    private TimeTracker() {
    }
}
