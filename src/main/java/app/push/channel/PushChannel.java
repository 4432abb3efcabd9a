package app.push.channel;

/**
 * The channels a push arrives through, with the number stored and passed in intents, and the name
 * the token broadcasts and preferences use.
 */
public enum PushChannel {
    UNKNOWN(0, "UNKNOWN"),
    FIREBASE(1, "FIREBASE"),
    HUAWEI(2, "HUAWEI"),
    PULL(3, "PULL");

    public final int value;
    public final String name;

    PushChannel(int value, String name) {
        this.value = value;
        this.name = name;
    }

    /** The channel with the number, UNKNOWN for any other. */
    public static PushChannel of(int value) {
        for (PushChannel channel : values()) {
            if (channel.value == value) {
                return channel;
            }
        }
        return UNKNOWN;
    }
}
