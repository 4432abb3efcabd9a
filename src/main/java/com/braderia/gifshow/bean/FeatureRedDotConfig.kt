/*
 * Gson config model; featureRedDotId stays -1 when the JSON lacks the key.
 */
package com.braderia.gifshow.bean

import com.google.gson.annotations.SerializedName

class FeatureRedDotConfig {
    // 以特效页ID来标识当前红点请求状态
    @SerializedName("templateLibFeaturePageId")
    val featureRedDotId: Long = -1
}
