package app.model;

import app.im.sdk.message.KwaiMessage;

/** A message the app builds itself (a resent copy, a replacement); stored like any KwaiMessage. */
public class ChatMessage extends KwaiMessage {
    public ChatMessage() {
    }

    public ChatMessage(long id) {
        this.id = id;
    }
}
