package app.im.sdk.internal.manager;

import com.google.protobuf.nano.MessageNano;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.sdk.signal.BizDispatcher;
import com.kwai.chat.sdk.signal.KwaiSignalManager;

import app.im.sdk.internal.biz.ConversationBiz;
import app.proto.im.message.SendRequest;
import app.proto.im.message.StatusRequest;

/** Keeps a user's conversations in step with their messages, and asks the server for message states. */
public final class MessageCleaner {
    private static final BizDispatcher<MessageCleaner> CLEANERS = new BizDispatcher<MessageCleaner>() {
        @Override
        protected MessageCleaner create(String subBiz) {
            return new MessageCleaner(subBiz);
        }
    };

    private final String subBiz;

    private MessageCleaner(String subBiz) {
        this.subBiz = subBiz;
    }

    public static MessageCleaner get(String subBiz) {
        return CLEANERS.get(subBiz == null ? "" : subBiz);
    }

    /** Brings the conversation up to its stored messages; with needNotify the badges are told. */
    public void notifyConversationChanged(String target, int targetType, boolean needNotify) {
        ConversationBiz conversationBiz = ConversationBiz.get(subBiz);
        conversationBiz.refresh(target, targetType);
        if (needNotify) {
            conversationBiz.notifyCountChanged();
        }
    }

    /** Sends the messages to the server's status command of the target type; null without a link. */
    public PacketData queryMessageStatus(int targetType, SendRequest[] messages) {
        String command;
        switch (targetType) {
            case 0:
                command = "Message.Status";
                break;
            case 4:
                command = "Message.Group.Status";
                break;
            case 5:
                command = "Message.Channel.Status";
                break;
            default:
                PacketData result = new PacketData();
                result.setErrorCode(1004);
                result.setErrorMsg("targetType not support");
                return result;
        }
        StatusRequest request = new StatusRequest();
        request.messages = messages;
        return KwaiSignalManager.getInstance(subBiz).sendSync(command, MessageNano.toByteArray(request));
    }
}
