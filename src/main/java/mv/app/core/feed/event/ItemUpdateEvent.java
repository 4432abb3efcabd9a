package mv.app.core.feed.event;

import mv.app.core.feed.FeedItem;

/** Posted when [item]'s like state changed elsewhere; its counter holds the new state. */
public class ItemUpdateEvent {
    public final FeedItem item;

    public ItemUpdateEvent(FeedItem item) {
        this.item = item;
    }
}
