package pushsdk.core.model.dao;

/**
 * The older push store's message table (kkx_push.db, push_message). Nothing reads or writes it any
 * more: the pushes are kept by XPushDatabase's MessageDao.
 */
public interface PushMessageDao {
}
