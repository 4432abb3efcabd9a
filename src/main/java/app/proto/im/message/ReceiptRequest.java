/*
 * Encodes a conversation as a string target (field 1) and an int32 targetType (field 2) with
 * protobuf nano. A null or empty target and a zero targetType are left out of both the bytes and
 * the size.
 */
package app.proto.im.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** A conversation whose receipts are asked for. */
public final class ReceiptRequest extends MessageNano {
    public String target = "";
    public int targetType = 0;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A null target is treated like an empty one and not written, so a fresh reader keeps its
        // default empty string.
        if (target != null && !target.isEmpty()) {
            output.writeString(1, target);
        }
        if (targetType != 0) {
            output.writeInt32(2, targetType);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (target != null && !target.isEmpty()) {
            // computeStringSize counts UTF-8 bytes, not chars. For example, target "ab" gives 1
            // tag byte + 1 length byte + 2 = 4 bytes.
            size += CodedOutputByteBufferNano.computeStringSize(1, target);
        }
        if (targetType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, targetType);
        }
        return size;
    }

    @Override
    public ReceiptRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1, length-delimited; readString decodes its bytes as UTF-8 and
                // replaces any earlier target.
                case 10:
                    target = input.readString();
                    break;
                case 16:
                    targetType = input.readInt32();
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
