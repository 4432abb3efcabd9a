/*
 * Declares the RPC interface that pulls pending push messages with a GET. The result arrives
 * through the callback, and the returned ICancelFeature can cancel the call.
 */
package app.push.pull.service

import com.android.kwai.foundation.network.IRpcService
import com.android.kwai.foundation.network.core.annotation.LogicRecognize
import com.android.kwai.foundation.network.core.annotation.Path
import com.android.kwai.foundation.network.core.annotation.method.Get
import com.xyz.library.push.core.network.PushNetLogicRecognize
import app.push.pull.response.PullResponse

/**
 * Base path combined with the method path list. The callback parameter carries a WorkThread
 * call-thread annotation.
 */
@Path("rest/push/pull/")
interface PullApi : IRpcService {

    /**
     * 拉取推送消息
     */
    @LogicRecognize(PushNetLogicRecognize::class)
    @Path("list")
    @Get
    fun fetchList(
        @com.android.kwai.foundation.network.core.annotation.CallThreadType(
            com.android.kwai.foundation.network.ThreadType.WorkThread
        ) callback: com.android.kwai.foundation.network.IRpcService.CallbackAdapter<PullResponse>
    ): com.android.kwai.foundation.network.core.ICancelFeature
}
