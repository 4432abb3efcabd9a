/*
 * Serializes a pair of ids as a protobuf nano message: appId as int32 field 1 and uid as int64
 * field 2, each left out when zero. mergeFrom overwrites whichever field it meets, so a later
 * occurrence of a field replaces an earlier one.
 */
package app.proto.im.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** A user on the IM server: app id and user id. */
public final class PullTarget extends MessageNano {
    public int appId = 0;
    public long uid = 0L;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // appId 5 takes 2 bytes (tag 8, then 5). writeInt32 sign-extends a negative appId, so it
        // takes 10 bytes after the tag.
        if (appId != 0) {
            output.writeInt32(1, appId);
        }
        if (uid != 0) {
            output.writeInt64(2, uid);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (appId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, appId);
        }
        if (uid != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, uid);
        }
        return size;
    }

    @Override
    public PullTarget mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint; tag 16 below is field 2.
                case 8:
                    appId = input.readInt32();
                    break;
                case 16:
                    uid = input.readInt64();
                    break;
                default:
                    // Any other field is skipped, so a newer sender's extra fields do not stop the
                    // parse.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
