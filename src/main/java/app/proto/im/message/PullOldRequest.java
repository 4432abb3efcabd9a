/*
 * Encodes a pull request as protobuf fields 1 to 5: a nested PullTarget, a target id, minSeq,
 * maxSeq and count. writeTo and computeSerializedSize skip the same zero, null and empty values,
 * so the size always matches what is written. mergeFrom reads until the input ends or an end-group
 * tag.
 */
package app.proto.im.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Asks for the messages of a conversation between minSeq and maxSeq (count of them at most). */
public final class PullOldRequest extends MessageNano {
    public PullTarget user;
    public String targetId = "";
    public long minSeq = 0L;
    public long maxSeq = 0L;
    public int count = 0;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (user != null) {
            output.writeMessage(1, user);
        }
        if (targetId != null && !targetId.isEmpty()) {
            output.writeString(2, targetId);
        }
        // A zero minSeq or maxSeq is not sent, and the reader then keeps its default 0, the same
        // as unset.
        if (minSeq != 0) {
            output.writeInt64(3, minSeq);
        }
        if (maxSeq != 0) {
            output.writeInt64(4, maxSeq);
        }
        if (count != 0) {
            output.writeInt32(5, count);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (user != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, user);
        }
        if (targetId != null && !targetId.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(2, targetId);
        }
        if (minSeq != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, minSeq);
        }
        if (maxSeq != 0) {
            // A maxSeq of 500 adds 1 tag byte and 2 varint bytes, since 500 needs 9 bits and each
            // byte holds 7.
            size += CodedOutputByteBufferNano.computeInt64Size(4, maxSeq);
        }
        if (count != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, count);
        }
        return size;
    }

    @Override
    public PullOldRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // An existing PullTarget is read into, so repeated field-1 entries merge into
                    // one.
                    if (user == null) {
                        user = new PullTarget();
                    }
                    input.readMessage(user);
                    break;
                case 18:
                    targetId = input.readString();
                    break;
                case 24:
                    minSeq = input.readInt64();
                    break;
                // Tag 32 is field 4 (4 << 3) as a varint, and tag 40 below is field 5 as a varint.
                case 32:
                    maxSeq = input.readInt64();
                    break;
                case 40:
                    count = input.readInt32();
                    break;
                default:
                    // Unknown fields are skipped. An end-group tag makes parseUnknownField return
                    // false and ends the read.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
