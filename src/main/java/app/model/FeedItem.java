package app.model;

import app.exposure.Trackable;

/** An item of a video feed, known by its id, which is also the id the exposure tracker keys it by. */
public interface FeedItem extends Trackable {
    String getId();

    /** Stamps the item with the id of the server response (the "llsid") it came in, for the logs. */
    void setLlsId(long llsId);

    @Override
    default String id() {
        return getId();
    }
}
