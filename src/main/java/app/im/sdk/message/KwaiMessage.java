package app.im.sdk.message;

import com.kwai.imsdk.internal.dataobj.KwaiReminder;

/**
 * One stored IM message (a row of the KWAI_MSG table, see MessageDbHelper). seq and clientSeq
 * start as UNSET (-2147389650), which MessageClient replaces when it inserts the message.
 * messageState: 0 sending, 1 sent, 2 failed or local only. readStatus: 0 unread, 1 read.
 */
public class KwaiMessage {
    public static final long UNSET = -2147389650L;

    public long id;
    public long seq = UNSET;
    public long clientSeq = UNSET;
    public long sortSeq = UNSET;
    public String target;
    public int targetType;
    public String sender;
    public int msgType;
    public int readStatus;
    public int messageState;
    public int writeBehavior;
    public long sentTime;
    public int extraStatus;
    public int impactUnread;
    public String text;
    public byte[] contentBytes;
    public byte[] extra;
    public byte[] localExtra;
    public int reminderFlag;
    public int needReceipt;
    public int priority;
    public int category;
    public int accountType;
    /** Mentions, kept with the message in memory (ReminderManager keeps them per conversation). */
    public KwaiReminder reminder;
    /** Set on the copy made to send a failed message again. */
    public boolean resend;

    public KwaiMessage() {
    }

    public String getText() {
        return text;
    }

    public boolean hasReminder() {
        return reminderFlag == 1 || (reminder != null && reminder.a != null && !reminder.a.isEmpty());
    }

    /** The sending state: 0 sending, 1 sent, 2 failed (0 and 2 never reached the server). */
    public int getOutboundStatus() {
        return messageState;
    }
}
