/* Stand-in for Huawei Push Kit 5.x (com.huawei.hms:push), which no registry here serves. */
package com.huawei.hms.push;

/** A pushed message: its data string (the JSON payload the app parses). */
public class RemoteMessage {
    private final String data;
    private final String messageId;

    public RemoteMessage(String data, String messageId) {
        this.data = data;
        this.messageId = messageId;
    }

    public String getData() {
        return data;
    }

    public String getMessageId() {
        return messageId;
    }

    @Override
    public String toString() {
        return "RemoteMessage{messageId=" + messageId + ", data=" + data + "}";
    }
}
