package com.braderia.gifshow.bean

import com.google.gson.annotations.SerializedName

/**
 * The configuration the server sends once per cold start. ConfigStore keeps each section for
 * later starts; a missing section is null, except the explore tab's, which keeps its defaults.
 */
class ColdStartResponse {
    @SerializedName("resizeHosts")
    var resizeHosts: List<String>? = null

    @SerializedName("rateConfig")
    var rateConfig: RateConfig? = null

    @SerializedName("pendantConfig")
    var pendantConfig: PendantConfig? = null

    @SerializedName("commercialization")
    var commercializationConfig: CommercializationConfig? = null

    @SerializedName("featureConfig")
    var featureRedDotConfig: FeatureRedDotConfig? = null

    @SerializedName("videoPreloadConfig")
    var videoPreloadConfig: VideoPreloadConfig? = null

    @SerializedName("exploreTabConfig")
    var exploreTabConfig: ExploreTabConfig = ExploreTabConfig()

    @SerializedName("specialGuideConfig")
    var specialGuideConfig: SpecialGuideConfig? = null

    @SerializedName("abConfig")
    var abConfig: ABConfig? = null

    @SerializedName("notifyConfig")
    var notifyConfig: NotifyConfig? = null
}
