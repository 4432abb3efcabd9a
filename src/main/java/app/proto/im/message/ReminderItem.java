/*
 * Encodes one mention record with protobuf nano: type, targetId, start and length as scalar fields
 * 1 to 4, and extraIds as repeated int64 field 5. writeTo and computeSerializedSize share one
 * rule: zero scalars are skipped, while every extraIds value is emitted under its own tag.
 * mergeFrom overwrites scalars and appends to extraIds. Merging two encoded items therefore keeps
 * the later item's nonzero scalars and both id lists end to end.
 */
package app.proto.im.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/** One mention: its type, the mentioned id, its place in the text and extra ids. */
public final class ReminderItem extends MessageNano {
    public int type = 0;
    public long targetId = 0L;
    /**
     * start and length are plain int32 values. Nothing here checks them against any text, and
     * negative values go out as 10-byte varints.
     */
    public int start = 0;
    public int length = 0;
    public long[] extraIds = WireFormatNano.EMPTY_LONG_ARRAY;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (type != 0) {
            output.writeInt32(1, type);
        }
        if (targetId != 0) {
            output.writeInt64(2, targetId);
        }
        // start 0 is not written, so an item at offset 0 and an item with no start look the same
        // on the wire.
        if (start != 0) {
            output.writeInt32(3, start);
        }
        if (length != 0) {
            output.writeInt32(4, length);
        }
        // There is no zero test here. extraIds {7, 0, 7} writes three entries of 2 bytes each and
        // reads back as {7, 0, 7}.
        for (long value : extraIds) {
            output.writeInt64(5, value);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, type);
        }
        if (targetId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, targetId);
        }
        if (start != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, start);
        }
        if (length != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, length);
        }
        // The sum grows with every value, matching the loop in writeTo entry for entry.
        for (long value : extraIds) {
            size += CodedOutputByteBufferNano.computeInt64Size(5, value);
        }
        return size;
    }

    @Override
    public ReminderItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    type = input.readInt32();
                    break;
                case 16:
                    targetId = input.readInt64();
                    break;
                case 24:
                    start = input.readInt32();
                    break;
                case 32:
                    length = input.readInt32();
                    break;
                // Tag 40 is field 5 as a varint; each value read grows extraIds by one.
                case 40:
                    extraIds = Arrays.copyOf(extraIds, extraIds.length + 1);
                    extraIds[extraIds.length - 1] = input.readInt64();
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
