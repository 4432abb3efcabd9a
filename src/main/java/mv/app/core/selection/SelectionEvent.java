package mv.app.core.selection;

import mv.app.core.feed.FeedItem;

/** Posted when [item] was selected or unselected. */
public class SelectionEvent {
    public final FeedItem item;
    public final boolean selected;

    public SelectionEvent(FeedItem item, boolean selected) {
        this.item = item;
        this.selected = selected;
    }
}
