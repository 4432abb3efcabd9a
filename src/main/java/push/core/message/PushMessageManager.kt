package push.core.message

import com.xyz.library.push.core.XPush
import com.xyz.library.push.core.model.bean.XPushMessage
import push.core.util.PushLog

/**
 * The pushes kept on the device (XPushDatabase): new ones are stored once per id, the newest
 * pending one is shown when allowed, and expired or surplus unshown ones are cleared.
 */
object PushMessageManager {
    private const val TAG = "PushMessageManager"
    /** Unshown messages kept at most. */
    private const val KEEP_PENDING = 20

    private val dao by lazy { XPushDatabase.get(XPush.globalContext).messageDao() }

    /** Stores the messages not stored yet; those already known keep their stored copy. */
    @JvmStatic
    fun save(messages: List<XPushMessage>) {
        dao.insertMessages(messages)
    }

    /** The newest unshown, not passive, unexpired message; of the business when it is not 0. */
    @JvmStatic
    fun latestPending(businessId: Int): XPushMessage? {
        val now = System.currentTimeMillis()
        return if (businessId != 0) dao.getLatestByBusinessId(businessId, now) else dao.getLatestPendingMessage(now)
    }

    @JvmStatic
    fun markShown(message: XPushMessage) {
        message.hasShown = true
        dao.__updateAdapterOfXPushMessage.handle(message)
    }

    @JvmStatic
    fun clearInvalidMessages() {
        try {
            val expired = dao.deleteExpired(System.currentTimeMillis())
            val surplus = dao.deleteOldShown(KEEP_PENDING)
            PushLog.info(TAG, "clearInvalidMessages: expired = $expired, surplus = $surplus")
        } catch (e: Exception) {
            PushLog.error(TAG, "clearInvalidMessages: ", e)
        }
    }
}
