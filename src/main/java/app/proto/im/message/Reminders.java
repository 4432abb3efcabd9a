/*
 * Bundles a text (string field 1) with a list of ReminderItem entries (message field 2) as a
 * protobuf nano message. writeTo skips a null or empty text and null items, and
 * computeSerializedSize applies the same checks so the two agree. mergeFrom reads the text and
 * parses each tag-18 record into a new ReminderItem appended to items.
 */
package app.proto.im.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/** The mentions of a message. */
public final class Reminders extends MessageNano {
    public String originalText = "";
    /**
     * Defaults to an empty array. Entries left null are not serialized, so a decoded copy can be
     * shorter.
     */
    public ReminderItem[] items = new ReminderItem[0];

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (originalText != null && !originalText.isEmpty()) {
            output.writeString(1, originalText);
        }
        for (ReminderItem value : items) {
            if (value != null) {
                output.writeMessage(2, value);
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (originalText != null && !originalText.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(1, originalText);
        }
        for (ReminderItem value : items) {
            // Items nest behind a length prefix. An item with only type 1 is 2 bytes, so it adds 1
            // + 1 + 2 = 4.
            if (value != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, value);
            }
        }
        return size;
    }

    @Override
    public Reminders mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // A second field-1 record replaces the text; it is not appended.
                case 10:
                    originalText = input.readString();
                    break;
                // Tag 18 is field 2, length-delimited. readMessage limits the nested parse to that
                // record's length.
                case 18: {
                    ReminderItem value = new ReminderItem();
                    input.readMessage(value);
                    items = Arrays.copyOf(items, items.length + 1);
                    items[items.length - 1] = value;
                    break;
                }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
