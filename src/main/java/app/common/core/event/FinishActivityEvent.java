package app.common.core.event;

/** Asks the open screen of exactly this class to close. */
public class FinishActivityEvent {
    public final Class<?> activityClass;

    public FinishActivityEvent(Class<?> activityClass) {
        this.activityClass = activityClass;
    }
}
