package lib.base.app.event;

/** Posted on the EventBus when Firebase hands the app a new push token (possibly empty). */
public class FirebaseTokenEvent {
    public final String token;

    public FirebaseTokenEvent(String token) {
        this.token = token;
    }
}
