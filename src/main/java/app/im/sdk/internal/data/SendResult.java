package app.im.sdk.internal.data;

import app.message.client.ErrorCode;
import app.proto.im.message.Reminders;

/** The outcome of sending a message: the code and message, and on success what the server gave back. */
public class SendResult {
    public final int errorCode;
    public final String errorMsg;
    public final byte[] errorData;
    public final SendResultExtra extra;

    public SendResult(int errorCode, String errorMsg, byte[] errorData, SendResultExtra extra) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.errorData = errorData;
        this.extra = extra;
    }

    public SendResult(ErrorCode code, byte[] errorData) {
        this(code.code, code.msg, errorData, null);
    }

    public boolean isSuccess() {
        return errorCode == 0 && extra != null;
    }

    public static class SendResultExtra {
        public final long messageId;
        public final long seq;
        public final long sentTime;
        public final int status;
        public final byte[] extraInfo;
        public final Reminders reminders;

        public SendResultExtra(long messageId, long seq, long sentTime, int status, byte[] extraInfo,
                Reminders reminders) {
            this.messageId = messageId;
            this.seq = seq;
            this.sentTime = sentTime;
            this.status = status;
            this.extraInfo = extraInfo;
            this.reminders = reminders;
        }
    }
}
