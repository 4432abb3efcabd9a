package app.im.sdk.internal.data;

/**
 * The seqs known for one conversation: the highest stored here, the highest the server reported
 * and the highest read.
 */
public class MessageSeqInfo {
    public final String target;
    public final int targetType;
    public long localMaxSeq;
    public long serverMaxSeq;
    public long readSeq;

    public MessageSeqInfo(String target, int targetType) {
        this.target = target;
        this.targetType = targetType;
    }
}
