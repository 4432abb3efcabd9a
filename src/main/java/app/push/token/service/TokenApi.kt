/*
 * Declares the RPC calls for the push token. uploadToken posts a token with its channel number,
 * and unbindToken posts a user id. Both deliver the outcome to a TokenResponse callback and return
 * an ICancelFeature for cancelling the call.
 */
package app.push.token.service

import com.android.kwai.foundation.network.IRpcService
import com.android.kwai.foundation.network.core.annotation.BodyParameter
import com.android.kwai.foundation.network.core.annotation.LogicRecognize
import com.android.kwai.foundation.network.core.annotation.Path
import com.android.kwai.foundation.network.core.annotation.method.Post
import com.xyz.library.push.core.network.PushNetLogicRecognize
import app.push.token.model.TokenResponse

/**
 * Base path for both calls. uploadToken sends token and channel as body fields under those names,
 * while unbindToken sends only userId. Each callback parameter is annotated for WorkThread
 * delivery.
 */
@Path("rest/push/token/")
interface TokenApi: IRpcService {

    /**
     * token注册
     */
    @LogicRecognize(PushNetLogicRecognize::class)
    @Path("upload")
    @Post
    fun uploadToken(
        @BodyParameter("token") token: String,
        @BodyParameter("channel") channel: Int,
         @com.android.kwai.foundation.network.core.annotation.CallThreadType(
            com.android.kwai.foundation.network.ThreadType.WorkThread
        ) callback: com.android.kwai.foundation.network.IRpcService.CallbackAdapter<TokenResponse>
    ): com.android.kwai.foundation.network.core.ICancelFeature

    /**
     * token取消注册
     */
    @LogicRecognize(PushNetLogicRecognize::class)
    @Path("unbind")
    @Post
    fun unbindToken(
        @BodyParameter("userId") userId: Long,
         @com.android.kwai.foundation.network.core.annotation.CallThreadType(
            com.android.kwai.foundation.network.ThreadType.WorkThread
        ) callback: com.android.kwai.foundation.network.IRpcService.CallbackAdapter<TokenResponse>
    ): com.android.kwai.foundation.network.core.ICancelFeature
}
