package push.core.pull.service

import app.push.pull.PullCallback
import app.push.pull.service.PullServiceHolder
import push.core.util.PushLog

/** Asks the push server for the pushes waiting for this user. */
class PushPullManager private constructor() {

    fun fetchList(callback: PullCallback) {
        PushLog.info("PushPullManager", "fetchList() called")
        PullServiceHolder.pushPullService.fetchList(callback)
    }

    companion object {
        private val INSTANCE = PushPullManager()

        @JvmStatic
        fun get(): PushPullManager = INSTANCE
    }
}
