package app.push.dao;

import app.push.channel.PushChannel;

/** Stores a message's channel as its number; a null channel is stored as UNKNOWN. */
public class ChannelConverter {
    public int a(PushChannel channel) {
        return channel == null ? PushChannel.UNKNOWN.value : channel.value;
    }

    public PushChannel a(int value) {
        return PushChannel.of(value);
    }
}
