package mv.app.core.feed.event;

import mv.app.core.feed.FeedItem;

/** Posted when a comment was added to (or removed from) [item]. */
public class CountEvent {
    public final FeedItem item;
    public final boolean added;

    public CountEvent(FeedItem item, boolean added) {
        this.item = item;
        this.added = added;
    }
}
