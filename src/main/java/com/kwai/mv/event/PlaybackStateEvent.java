package com.kwai.mv.event;

/** Posted when a music preview changes state (0 stopped, 1 playing, 2 loading). */
public class PlaybackStateEvent {
    public final int state;

    public PlaybackStateEvent(int state) {
        this.state = state;
    }
}
