package app.im.sdk.internal.event;

/** Posted on EventBus when a conversation changed. */
public class ConversationUpdateEvent {
    public final String target;
    public final int targetType;

    public ConversationUpdateEvent(String target, int targetType) {
        this.target = target;
        this.targetType = targetType;
    }
}
