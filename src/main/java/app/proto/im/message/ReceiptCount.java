/*
 * Carries a message seq (int64 field 1) and its readCount (int32 field 2) in protobuf nano form.
 * Zero fields are omitted both on write and in the size count.
 */
package app.proto.im.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The read count of one message. */
public final class ReceiptCount extends MessageNano {
    public long seq = 0L;
    public int readCount = 0;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (seq != 0) {
            output.writeInt64(1, seq);
        }
        if (readCount != 0) {
            output.writeInt32(2, readCount);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // These conditions must stay the same as in writeTo, because toByteArray sizes its buffer
        // from this total. Example: seq 1 and readCount 3 give (1+1) + (1+1) = 4 bytes.
        if (seq != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, seq);
        }
        if (readCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, readCount);
        }
        return size;
    }

    @Override
    public ReceiptCount mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    // Tag 0 means the input is exhausted, or the limit set by readMessage for a
                    // nested record is reached, so parsing stops.
                    return this;
                case 8:
                    seq = input.readInt64();
                    break;
                case 16:
                    readCount = input.readInt32();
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
