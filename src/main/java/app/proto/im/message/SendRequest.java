/*
 * Serializes the sixteen-field message record with protobuf nano. The same type also travels
 * inside the PullOldResponse and StatusRequest lists, so changes here alter those encodings too.
 * writeTo emits fields 1 to 16 in number order and leaves out zero numbers, false flags, null or
 * empty strings and byte arrays, and null nested messages. computeSerializedSize mirrors each of
 * those checks. mergeFrom dispatches on the tag value, overwriting scalars, strings and byte
 * arrays and merging into existing nested PullTarget and Reminders objects.
 */
package app.proto.im.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** A message as sent and as stored on the server (the meta fields are set for stored ones). */
public final class SendRequest extends MessageNano {
    /**
     * Each field's number is fixed by the matching tags in writeTo, computeSerializedSize and
     * mergeFrom. All three must change together, or encoded size and parsing fall out of step.
     */
    public long clientSeq = 0L;
    public int contentType = 0;
    public String targetId = "";
    /**
     * toUser and fromUser are null until set or read. Null writes nothing, while a PullTarget with
     * both ids zero is still written as a 2-byte empty record.
     */
    public PullTarget toUser;
    public PullTarget fromUser;
    public Reminders reminders;
    public String text = "";
    /**
     * content and extra start as the shared empty byte array. mergeFrom assigns new references and
     * never writes into these.
     */
    public byte[] content = WireFormatNano.EMPTY_BYTES;
    public byte[] extra = WireFormatNano.EMPTY_BYTES;
    /**
     * The flags are written only when true, as 2 bytes each (tag and value 1); false is never on
     * the wire.
     */
    public boolean hasReminder = false;
    public boolean needReceipt = false;
    /**
     * sentTime and seq are plain int64 values; zero means not written, and there is no separate
     * presence flag.
     */
    public long sentTime = 0L;
    public long seq = 0L;
    public int priority = 0;
    public int category = 0;
    public int accountType = 0;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (clientSeq != 0) {
            output.writeInt64(1, clientSeq);
        }
        if (contentType != 0) {
            output.writeInt32(2, contentType);
        }
        if (targetId != null && !targetId.isEmpty()) {
            output.writeString(3, targetId);
        }
        if (toUser != null) {
            output.writeMessage(4, toUser);
        }
        if (fromUser != null) {
            output.writeMessage(5, fromUser);
        }
        // Unlike the flags, reminders is written whenever the object exists, even if it holds no
        // text or items.
        if (reminders != null) {
            output.writeMessage(6, reminders);
        }
        if (text != null && !text.isEmpty()) {
            output.writeString(7, text);
        }
        // A null content is skipped like an empty one, so both decode to the empty default.
        if (content != null && content.length > 0) {
            output.writeBytes(8, content);
        }
        if (extra != null && extra.length > 0) {
            output.writeBytes(9, extra);
        }
        if (hasReminder) {
            output.writeBool(10, hasReminder);
        }
        if (needReceipt) {
            output.writeBool(11, needReceipt);
        }
        if (sentTime != 0) {
            output.writeInt64(12, sentTime);
        }
        if (seq != 0) {
            output.writeInt64(13, seq);
        }
        if (priority != 0) {
            output.writeInt32(14, priority);
        }
        if (category != 0) {
            output.writeInt32(15, category);
        }
        // Field 16 is the first field here that needs a two-byte tag, so accountType 1 costs 3
        // bytes.
        if (accountType != 0) {
            output.writeInt32(16, accountType);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (clientSeq != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, clientSeq);
        }
        if (contentType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, contentType);
        }
        if (targetId != null && !targetId.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(3, targetId);
        }
        if (toUser != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, toUser);
        }
        if (fromUser != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, fromUser);
        }
        if (reminders != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, reminders);
        }
        if (text != null && !text.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(7, text);
        }
        // Byte fields count tag, length and payload. For example, a 3-byte content adds 1 + 1 + 3
        // = 5.
        if (content != null && content.length > 0) {
            size += CodedOutputByteBufferNano.computeBytesSize(8, content);
        }
        if (extra != null && extra.length > 0) {
            size += CodedOutputByteBufferNano.computeBytesSize(9, extra);
        }
        if (hasReminder) {
            size += CodedOutputByteBufferNano.computeBoolSize(10, hasReminder);
        }
        if (needReceipt) {
            size += CodedOutputByteBufferNano.computeBoolSize(11, needReceipt);
        }
        if (sentTime != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(12, sentTime);
        }
        if (seq != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(13, seq);
        }
        if (priority != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(14, priority);
        }
        if (category != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(15, category);
        }
        // computeInt32Size(16, ...) includes the two-byte tag, matching the 3 bytes that writeTo
        // emits for small values.
        if (accountType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(16, accountType);
        }
        return size;
    }

    @Override
    public SendRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    clientSeq = input.readInt64();
                    break;
                case 16:
                    contentType = input.readInt32();
                    break;
                case 26:
                    targetId = input.readString();
                    break;
                // Tag 34 is field 4, length-delimited. A repeated toUser record merges into the
                // existing object, so fields it carries override and fields it lacks keep their
                // earlier values.
                case 34:
                    if (toUser == null) {
                        toUser = new PullTarget();
                    }
                    input.readMessage(toUser);
                    break;
                case 42:
                    if (fromUser == null) {
                        fromUser = new PullTarget();
                    }
                    input.readMessage(fromUser);
                    break;
                case 50:
                    // Merging into an existing Reminders appends items rather than replacing the
                    // list.
                    if (reminders == null) {
                        reminders = new Reminders();
                    }
                    input.readMessage(reminders);
                    break;
                case 58:
                    text = input.readString();
                    break;
                case 66:
                    content = input.readBytes();
                    break;
                case 74:
                    extra = input.readBytes();
                    break;
                // Tags 80 and 88 are fields 10 and 11 as varints; any nonzero value reads as true.
                case 80:
                    hasReminder = input.readBool();
                    break;
                case 88:
                    needReceipt = input.readBool();
                    break;
                case 96:
                    sentTime = input.readInt64();
                    break;
                case 104:
                    seq = input.readInt64();
                    break;
                case 112:
                    priority = input.readInt32();
                    break;
                case 120:
                    category = input.readInt32();
                    break;
                // Tag 128 is field 16 with varint wire type. It arrives as one int even though it
                // spans two bytes.
                case 128:
                    accountType = input.readInt32();
                    break;
                default:
                    // Unknown fields are skipped and not stored, so re-serializing a decoded
                    // message drops them.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
