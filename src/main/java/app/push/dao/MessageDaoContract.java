/*
 * Declares the reads, inserts and deletions on stored push messages that the push code calls; the
 * time-based queries take the current time in ms, and both delete methods return an int.
 */
package app.push.dao;

import com.xyz.library.push.core.model.bean.XPushMessage;

import java.util.List;

/** The queries on the stored pushes (push_message); times are ms. */
public interface MessageDaoContract {
    List<XPushMessage> getExpiredMessages(long nowMs);

    XPushMessage getLatestPendingMessage(long nowMs);

    void insertMessages(List<XPushMessage> messages);

    int deleteExpired(long nowMs);

    int deleteOldShown(int keepCount);

    List<Long> getAllIds();

    XPushMessage getLatestByBusinessId(int businessId, long nowMs);

    List<XPushMessage> getOverflowMessages(int keepCount);
}
