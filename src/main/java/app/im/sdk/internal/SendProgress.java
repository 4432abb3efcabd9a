package app.im.sdk.internal;

/** A step of sending a message: 1 once the checks passed and the request goes out. */
public class SendProgress {
    public final int progress;

    public SendProgress(int progress) {
        this.progress = progress;
    }
}
