/*
 * Encodes a conversation target, its type and a list of seqs as protobuf fields 1, 2 and 3.
 * writeTo and computeSerializedSize skip the same empty values, so the sizes they give agree.
 */
package app.proto.im.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/** Deletes the messages with the given seqs from a conversation. */
public final class DeleteRequest extends MessageNano {
    public String target = "";
    public int targetType = 0;
    public long[] seqs = WireFormatNano.EMPTY_LONG_ARRAY;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A null or empty target is left out, and a reader then keeps the default "".
        if (target != null && !target.isEmpty()) {
            output.writeString(1, target);
        }
        if (targetType != 0) {
            output.writeInt32(2, targetType);
        }
        // Each seq is its own field-3 entry: seqs {5, 7} write tag 24 twice, and an empty array
        // writes nothing.
        for (long value : seqs) {
            output.writeInt64(3, value);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (target != null && !target.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(1, target);
        }
        if (targetType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, targetType);
        }
        for (long value : seqs) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, value);
        }
        return size;
    }

    @Override
    public DeleteRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    target = input.readString();
                    break;
                // Tag 16 is field 2 as a varint (2 << 3 | 0).
                case 16:
                    targetType = input.readInt32();
                    break;
                // Tag 24 is field 3 as a varint. The array grows by one per entry, so n seqs take
                // n copies, kept in wire order.
                case 24:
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
