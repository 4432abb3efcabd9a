package com.xyz.library.push.core.network.response

import app.net.model.ApiResponse

/** The push server's answer: the backend envelope (`result`, `error_msg`) with a `data` payload. */
open class XPushResponse<T> : ApiResponse<T>()
