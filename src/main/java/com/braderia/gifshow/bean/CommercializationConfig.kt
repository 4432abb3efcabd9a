package com.braderia.gifshow.bean

import com.google.gson.annotations.SerializedName

/**
 * Ad switches and slot settings; servitizationAdType fills pelreTiaAdType. A missing
 * firstPageNativeAdTimeout still reads as 0, since that matches Gson's zero for an absent long.
 */
data class CommercializationConfig(
    /**
     * 是否显示商业化广告
     */
    @SerializedName("showAd")
    val canShowAd: Boolean,
    /**
     * 商业化sdk是否进行初始化
     */
    @SerializedName("adSdkInit")
    val canInitSdk: Boolean,
    /**
     * 普通广告开关
     */
    @SerializedName("ordinaryAdType")
    val ordinaryAdType: Int,
    /**
     * 植入广告开关
     */
    @SerializedName("servitizationAdType")
    val pelreTiaAdType: Int,
    @SerializedName("targetNativeAdPreloadPage")
    val targetNativeAdPreloadPage: List<Int>?,
    /**
     * 商业化广告位后台配置相关
     */
    @SerializedName("category_list")
    val categoryAdModelList: List<CategoryAdModel>?,
    @SerializedName("inactiveRewardAdConf")
    val inactiveRewardAdList: List<String>?,

    /**
     * 首页优先预加载原生广告的超时时间。
     */
    @SerializedName("firstPageNativeAdTimeout")
    val nativeAdTimeout: Long = 0,
)
