/*
 * Builds the request that pairs one ReceiptRequest conversation (field 1) with a list of int64
 * seqs (field 2) in protobuf nano form. Each seq is written under its own tag, and mergeFrom
 * appends each one it reads, so order and duplicates survive a round trip. chatTarget is written
 * only when non-null.
 */
package app.proto.im.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/** Asks how many members read each of the given messages. */
public final class ReceiptCountRequest extends MessageNano {
    public ReceiptRequest chatTarget;
    /**
     * Starts as the shared empty array. mergeFrom replaces it with copies from Arrays.copyOf and
     * never writes into it.
     */
    public long[] seqs = WireFormatNano.EMPTY_LONG_ARRAY;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (chatTarget != null) {
            output.writeMessage(1, chatTarget);
        }
        // Every value is written, zeros included, unlike the scalar fields elsewhere. For example,
        // seqs {5, 0} yields two entries of 2 bytes each.
        for (long value : seqs) {
            output.writeInt64(2, value);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (chatTarget != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, chatTarget);
        }
        for (long value : seqs) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, value);
        }
        return size;
    }

    @Override
    public ReceiptCountRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // A repeated field-1 record merges into the same instance instead of replacing
                    // it, so its fields override the earlier ones inside chatTarget.
                    if (chatTarget == null) {
                        chatTarget = new ReceiptRequest();
                    }
                    input.readMessage(chatTarget);
                    break;
                case 16:
                    // The array is reallocated once per value read, keeping input order.
                    seqs = Arrays.copyOf(seqs, seqs.length + 1);
                    seqs[seqs.length - 1] = input.readInt64();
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
