/*
 * Gson config for a special guide, shown either as a dialog or as a full-screen page, that sends
 * the user to the app market or to a web download URL. Callers are expected to consult isValid
 * before showing the guide, because the required fields depend on the chosen guideType and
 * jumpType.
 */
package com.braderia.gifshow.bean

import com.google.gson.annotations.SerializedName

/**
 * 特殊引导信息配置
 */
class SpecialGuideConfig {

    @SerializedName("enable")
    var enable = false // 是否需要执行配置的引导流程

    @SerializedName("packageName")
    var packageName: String? = null // 包名

    @SerializedName("fullScreenCountDownSecond")
    var fullScreenCountDownSecond = 5 // 插页模式倒计时秒数，默认5s

    @SerializedName("intervalHour")
    var intervalHour: Int? = null // 间隔多少小时展示

    @SerializedName("guideType")
    @SpecialGuideType
    var guideType = SpecialGuideType.DIALOG // 弹框模式,默认弹框模式

    @SerializedName("fullScreenBannerUrl")
    var fullScreenBannerUrl: String? = null // 插页模式banner背景图

    @SerializedName("dialogTitle")
    var dialogTitle: String? = null // 弹框模式标题

    @SerializedName("dialogContent")
    var dialogContent: String? = null // 弹框模式详情

    @SerializedName("dialogActionText")
    var dialogActionText: String? = null // 弹框模式底部按钮文案

    @SerializedName("dialogBannerUrl")
    var dialogBannerUrl: String? = null // 弹框模式banner图

    @SerializedName("jumpType")
    @SpecialGuideJumpType
    var jumpType = SpecialGuideJumpType.GP // 跳转类型，默认gp，枚举

    @SerializedName("downloadUrl")
    var downloadUrl: String? = null // 下载地址

    /**
     * Returns true only when packageName is non-empty and both the display check and the jump
     * check pass. For example, FULLSCREEN with a banner URL but jumpType WEB and an empty
     * downloadUrl gives false.
     */
    fun isValid(): Boolean {
        // Any value other than FULLSCREEN, including out-of-range ints from JSON, is validated as
        // a dialog and needs non-empty button text.
        val moduleValid = when (guideType) {
            SpecialGuideType.FULLSCREEN -> {
                !fullScreenBannerUrl.isNullOrEmpty()
            }
            else -> {
                // 异常的情况，按默认弹框模式兜底，
                !dialogActionText.isNullOrEmpty()
            }
        }
        // Only WEB needs a download URL; GP and any other value pass this check.
        val downloadUrlValid = when (jumpType) {
            SpecialGuideJumpType.WEB -> {
                !downloadUrl.isNullOrEmpty()
            }
            else -> {  // gp市场模式直接拉起
                true
            }
        }
        return !packageName.isNullOrEmpty() && downloadUrlValid && moduleValid
    }
}
