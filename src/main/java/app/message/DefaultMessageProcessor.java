package app.message;

import app.model.ChatMessage;

/** The processor used when no message type needs more: a message is kept as it came. */
public class DefaultMessageProcessor implements MessageProcessor {
    @Override
    public ChatMessage process(ChatMessage message) {
        return message;
    }
}
