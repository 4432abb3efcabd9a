package app.message.reminder;

import com.kwai.imsdk.internal.dataobj.KwaiReminder;

/** The mentions of one message (by its seq). */
public class RemindersInfo {
    public final long msgSeqId;
    public final KwaiReminder reminder;

    public RemindersInfo(long msgSeqId, KwaiReminder reminder) {
        this.msgSeqId = msgSeqId;
        this.reminder = reminder;
    }
}
