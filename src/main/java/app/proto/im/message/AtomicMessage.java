/*
 * Writes and reads one nested SendRequest as protobuf field 1. A null message is neither written
 * nor counted, so computeSerializedSize matches writeTo.
 */
package app.proto.im.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** A command message (type 101) carrying the message that replaces an earlier one. */
public final class AtomicMessage extends MessageNano {
    public SendRequest message;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (message != null) {
            output.writeMessage(1, message);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (message != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, message);
        }
        return size;
    }

    @Override
    public AtomicMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // Tag 0 means the input is used up.
                case 0:
                    return this;
                // Tag 10 is field 1 (1 << 3) with wire type 2, length-delimited.
                case 10:
                    // An existing message is read into, so a repeated field 1 merges into one
                    // SendRequest.
                    if (message == null) {
                        message = new SendRequest();
                    }
                    input.readMessage(message);
                    break;
                default:
                    // Other fields are skipped. False, which parseUnknownField gives for an
                    // end-group tag, ends the read.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
