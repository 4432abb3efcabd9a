package app.im.sdk;

/**
 * One conversation (a row of the KWAI_CONVERSATION table): its target, the count of unread
 * messages, the priority it is pinned with and the time of its last message.
 */
public class Conversation {
    public Long id;
    public String target;
    public int targetType;
    /** The conversation type the lists are filtered by. */
    public int category;
    public int unreadCount;
    public int priority;
    public long updatedTime;

    public Conversation() {
    }

    public Conversation(String target, int targetType) {
        this.target = target;
        this.targetType = targetType;
    }
}
