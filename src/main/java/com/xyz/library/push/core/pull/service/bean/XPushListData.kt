package com.xyz.library.push.core.pull.service.bean

import com.google.gson.annotations.SerializedName
import com.xyz.library.push.core.model.bean.XPushMessage

/** The pushes waiting for this user on the server. */
class XPushListData {
    @SerializedName("messages")
    var messages: List<XPushMessage>? = null

    override fun toString(): String = "XPushListData(messages=$messages)"
}
