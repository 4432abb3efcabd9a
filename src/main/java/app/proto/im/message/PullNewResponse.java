/*
 * Carries a list of SendRequest messages as repeated protobuf field 1, each written as its own
 * length-delimited entry.
 */
package app.proto.im.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/** The messages a PullNewRequest found. */
public final class PullNewResponse extends MessageNano {
    public SendRequest[] messages = new SendRequest[0];

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Null slots are skipped here and in computeSerializedSize alike, so {a, null, b} writes
        // two entries and sizes the same two.
        for (SendRequest value : messages) {
            if (value != null) {
                output.writeMessage(1, value);
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        for (SendRequest value : messages) {
            if (value != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, value);
            }
        }
        return size;
    }

    @Override
    public PullNewResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Each tag-10 entry is a new SendRequest appended in wire order, unlike a singular
                // message field, which would merge.
                case 10: {
                    SendRequest value = new SendRequest();
                    input.readMessage(value);
                    // The array is copied one longer for each message, so reading three messages
                    // builds arrays of 1, 2 and 3.
                    messages = Arrays.copyOf(messages, messages.length + 1);
                    messages[messages.length - 1] = value;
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
