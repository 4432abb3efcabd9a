package com.xyz.library.push.core.network

import android.net.Uri
import com.android.kwai.foundation.network.core.logicrecognize.ILogicRecognize
import com.xyz.library.push.core.network.response.XPushResponse

/** A push call succeeded when it answered 2xx with a parsed envelope whose result is success. */
class PushNetLogicRecognize : ILogicRecognize<XPushResponse<*>> {
    override fun recognize(uri: Uri, response: XPushResponse<*>?, code: Int): Boolean =
        response != null && code in 200..299 && response.isSuccess()
}
