package app.im.sdk.internal.data;

import app.im.sdk.message.KwaiMessage;

import java.util.List;

/** The outcome of a pull: code 0 with the messages found, 1 nothing to pull, -1 failed. */
public class PullResult {
    public final int code;
    public final List<KwaiMessage> messages;

    public PullResult(int code, List<KwaiMessage> messages) {
        this.code = code;
        this.messages = messages;
    }
}
