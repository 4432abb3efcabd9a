/*
 * Encodes the server's reply to a send with protobuf nano: messageId, seq and sentTime as int64
 * fields 1 to 3, status as int32 field 4, extraInfo bytes as field 5, and a Reminders message as
 * field 6. Zero, empty and null fields are left out both on write and in the size. mergeFrom
 * overwrites scalars and bytes and merges into an existing reminders object.
 */
package app.proto.im.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The server's answer to a sent message: the echoed client message id, its seq and time. */
public final class SendResponse extends MessageNano {
    public long messageId = 0L;
    public long seq = 0L;
    public long sentTime = 0L;
    /**
     * status 0 is never written, so a reader sees 0 whether the writer set 0 or set nothing.
     */
    public int status = 0;
    public byte[] extraInfo = WireFormatNano.EMPTY_BYTES;
    public Reminders reminders;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (messageId != 0) {
            output.writeInt64(1, messageId);
        }
        if (seq != 0) {
            output.writeInt64(2, seq);
        }
        if (sentTime != 0) {
            output.writeInt64(3, sentTime);
        }
        if (status != 0) {
            output.writeInt32(4, status);
        }
        // A null extraInfo is treated like an empty one and not written.
        if (extraInfo != null && extraInfo.length > 0) {
            output.writeBytes(5, extraInfo);
        }
        // An empty Reminders still goes out as 2 bytes (tag 50 and length 0), while null writes
        // nothing; a reader then ends up with a non-null object only in the first case.
        if (reminders != null) {
            output.writeMessage(6, reminders);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Starts from the base size and adds exactly the fields writeTo would emit, checked under
        // the same conditions.
        int size = super.computeSerializedSize();
        if (messageId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, messageId);
        }
        if (seq != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, seq);
        }
        if (sentTime != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, sentTime);
        }
        if (status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, status);
        }
        if (extraInfo != null && extraInfo.length > 0) {
            size += CodedOutputByteBufferNano.computeBytesSize(5, extraInfo);
        }
        if (reminders != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, reminders);
        }
        return size;
    }

    @Override
    public SendResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    messageId = input.readInt64();
                    break;
                case 16:
                    seq = input.readInt64();
                    break;
                // Tag 24 is field 3 as a varint. No tag 40 appears, since field 5 is
                // length-delimited and arrives as tag 42.
                case 24:
                    sentTime = input.readInt64();
                    break;
                case 32:
                    status = input.readInt32();
                    break;
                case 42:
                    extraInfo = input.readBytes();
                    break;
                // Merging into an existing reminders object appends the new items to its list, and
                // overwrites its text only when the record carries one.
                case 50:
                    if (reminders == null) {
                        reminders = new Reminders();
                    }
                    input.readMessage(reminders);
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
