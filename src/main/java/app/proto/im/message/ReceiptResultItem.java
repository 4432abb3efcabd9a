/*
 * Describes one message's server state in protobuf nano form: clientSeq (int64 field 1), seq
 * (int64 field 2) and status (int32 field 3). Each field is dropped when zero, so a reader sees 0
 * for any field the writer left at 0. writeTo and computeSerializedSize apply the same three
 * checks in the same order.
 */
package app.proto.im.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The state of one queried message on the server. */
public final class ReceiptResultItem extends MessageNano {
    /**
     * clientSeq and seq are written independently, so either one may be present without the other.
     */
    public long clientSeq = 0L;
    public long seq = 0L;
    public int status = 0;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields are written in number order 1, 2, 3. mergeFrom accepts them in any order, since
        // it dispatches on each tag.
        if (clientSeq != 0) {
            output.writeInt64(1, clientSeq);
        }
        if (seq != 0) {
            output.writeInt64(2, seq);
        }
        if (status != 0) {
            output.writeInt32(3, status);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (clientSeq != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, clientSeq);
        }
        if (seq != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, seq);
        }
        // status -1 costs 11 bytes: writeInt32 sign-extends negatives to a 10-byte varint after
        // the 1-byte tag.
        if (status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, status);
        }
        return size;
    }

    @Override
    public ReceiptResultItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    clientSeq = input.readInt64();
                    break;
                case 16:
                    seq = input.readInt64();
                    break;
                // Tag 24 is field 3 as a varint.
                case 24:
                    status = input.readInt32();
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
