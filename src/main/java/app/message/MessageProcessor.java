package app.message;

import app.model.ChatMessage;

/** Turns a received message into the form the app keeps and shows. */
public interface MessageProcessor {
    ChatMessage process(ChatMessage message);
}
