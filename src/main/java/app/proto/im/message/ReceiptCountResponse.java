/*
 * Holds a list of ReceiptCount entries as repeated message field 1, encoded and decoded with
 * protobuf nano. writeTo and computeSerializedSize both skip null entries, which keeps the two in
 * step. mergeFrom builds one ReceiptCount per tag-10 record and appends it in input order.
 */
package app.proto.im.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/** The read counts a ReceiptCountRequest found. */
public final class ReceiptCountResponse extends MessageNano {
    /**
     * Empty by default; an empty list contributes no bytes at all.
     */
    public ReceiptCount[] counts = new ReceiptCount[0];

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        for (ReceiptCount value : counts) {
            if (value != null) {
                output.writeMessage(1, value);
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each entry costs its tag, a varint length and its own size. A ReceiptCount of 4 bytes
        // adds 1 + 1 + 4 = 6.
        for (ReceiptCount value : counts) {
            if (value != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, value);
            }
        }
        return size;
    }

    @Override
    public ReceiptCountResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    ReceiptCount value = new ReceiptCount();
                    input.readMessage(value);
                    // The array is copied once per entry, so n entries cause n copies of growing
                    // length.
                    counts = Arrays.copyOf(counts, counts.length + 1);
                    counts[counts.length - 1] = value;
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
