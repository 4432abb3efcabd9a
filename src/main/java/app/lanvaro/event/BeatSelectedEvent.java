package app.lanvaro.event;

import app.music.beat.model.BeatItemModel;

/** Posted when the user picks a beat tile (after its reward ad closed, for an ad beat). */
public class BeatSelectedEvent {
    public final BeatItemModel item;

    public BeatSelectedEvent(BeatItemModel item) {
        this.item = item;
    }
}
