/*
 * Builds a Result from a signal packet. A null packet becomes NO_NETWORK (1002) with that error's
 * text. Otherwise the packet's code and message are copied, and only when the code is 0 and a body
 * is present is that body parsed into a new instance of the given nano type.
 */
package app.message.client;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.kwailink.data.PacketData;

import app.im.sdk.internal.data.Result;

/** Turns a signal response into a Result with its body parsed as the given message type. */
final class ResultConverter {
    private ResultConverter() {
    }

    static <T extends MessageNano> Result<T> convert(PacketData packet, Class<T> type) {
        if (packet == null) {
            Result<T> result = new Result<>(ErrorCode.NO_NETWORK.code);
            result.errorMsg = ErrorCode.NO_NETWORK.msg;
            return result;
        }
        Result<T> result = new Result<>(packet.getErrorCode());
        result.errorMsg = packet.getErrorMsg();
        if (packet.getErrorCode() == 0 && packet.getData() != null) {
            try {
                // A parse failure, or a type without an accessible no-arg constructor, is logged.
                // The response is then left unset while the code stays 0.
                result.response = MessageNano.mergeFrom(type.newInstance(), packet.getData());
            } catch (InvalidProtocolBufferNanoException | InstantiationException | IllegalAccessException e) {
                MyLog.e(e);
            }
        }
        return result;
    }
}
