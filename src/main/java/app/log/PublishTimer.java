package app.log;

/** When the user asked to publish ({@code SystemClock.elapsedRealtime()}), null before any. */
public final class PublishTimer {
    public static Long startTime;

    private PublishTimer() {
    }
}
