package app.model;

import app.exposure.Trackable;

/** An item of a video feed, known by its id, which is also the id the exposure tracker keys it by. */
public interface FeedItem extends Trackable {
    String getId();

    @Override
    default String id() {
        return getId();
    }
}
