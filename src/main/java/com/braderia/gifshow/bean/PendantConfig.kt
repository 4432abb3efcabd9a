package com.braderia.gifshow.bean

import com.google.gson.annotations.SerializedName

/**
 * 浮层配置
 */
class PendantConfig(
    @SerializedName("id")
    val pendantId: String,
    @SerializedName("iconUrl")
    val iconUrl: String,
    @SerializedName("h5Url")
    val pendantBizId: String,
    @SerializedName("open")
    val isShowSuspend: Boolean,
    @SerializedName("width")
    val iconWidth: Int,
    @SerializedName("height")
    val iconHeight: Int,
)
