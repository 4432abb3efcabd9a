package com.braderia.gifshow.bean

import app.mv.page.ActionType
import app.mv.page.PageType
import com.google.gson.annotations.SerializedName

/**
 * 评分引导配置
 */
class RateConfig(
    @SerializedName("action")
    val trigger: ActionType = ActionType.NONE,
    @SerializedName("page")
    val page: PageType = PageType.NONE,
    @SerializedName("content")
    val rateContent: String = "",
    @SerializedName("button")
    val rateButtonText: String = "",
)
