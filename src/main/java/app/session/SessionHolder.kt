/*
 * Pairs a video model with its feed page list and keeps the pairs in a process-wide store keyed by
 * the holder's hash code. Callers pass around the returned int id, and an entry stays until remove
 * is called with it.
 */
package app.session

import android.util.SparseArray
import app.model.VideoModel
import app.feed.hot.BaseFeedPageList as NativeFeedPageList

class SessionHolder(val config: VideoModel, val source: NativeFeedPageList) {

    companion object Store {
        private val sessions = SparseArray<SessionHolder>()

        fun get(id: Int): SessionHolder? {
            return sessions.get(id)
        }

        fun register(session: SessionHolder): Int {
            val sessionId = session.hashCode()
            sessions.put(sessionId, session)
            return sessionId
        }

        fun remove(id: Int) {
            sessions.remove(id)
        }
    }

}
