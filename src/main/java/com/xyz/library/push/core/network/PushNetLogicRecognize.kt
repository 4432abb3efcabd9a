package com.xyz.library.push.core.network

import android.net.Uri
import com.android.kwai.foundation.network.core.logicrecognize.ILogicRecognize
import com.xyz.library.push.core.network.response.XPushResponse

/** A push call succeeded when HTTP says so and the answer's result is 1. */
class PushNetLogicRecognize : ILogicRecognize<Any?> {
    override fun recognize(uri: Uri?, response: Any?, code: Int): Boolean =
        code in 200..299 && (response as? XPushResponse<*>)?.result == 1
}
