package com.xyz.library.push.core.network.response

import com.google.gson.annotations.SerializedName

/** The push server's answer: result 1 is success; data is the call's payload. */
open class XPushResponse<T> {
    @SerializedName("result")
    var result: Int = 0

    @SerializedName("error_msg")
    var message: String? = null

    @SerializedName("data")
    var data: T? = null

    override fun toString(): String = "XPushResponse(result=$result, message=$message, data=$data)"
}
