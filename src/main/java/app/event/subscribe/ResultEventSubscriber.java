package app.event.subscribe;

import io.reactivex.functions.Consumer;

import app.edit.model.IdNamePair;
import app.net.model.ActionResponse;
import org.greenrobot.eventbus.EventBus;

/**
 * Ignores the response contents and, for each item, sends an IdNamePair built from the timestamp
 * and tag given at construction.
 */
public class ResultEventSubscriber implements Consumer {

    public final long timestamp;
    public final String tag;

    public ResultEventSubscriber(EventMarker marker, long timestamp, String tag) {
        this.timestamp = timestamp;
        this.tag = tag;
    }

    @Override
    public void accept(Object entity) throws Exception {
        // The entity must be an ActionResponse. Any other type throws ClassCastException before
        // the event is sent.
        ActionResponse response = (ActionResponse) entity;
        EventBus.getDefault().post(new IdNamePair(timestamp, tag));
    }

}
