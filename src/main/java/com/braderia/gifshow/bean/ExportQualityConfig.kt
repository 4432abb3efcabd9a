/*
 * Gson-mapped, nullable table of export quality groups keyed by integer.
 */
package com.braderia.gifshow.bean

import com.google.gson.annotations.SerializedName

class ExportQualityConfig(
    @SerializedName("qualityConfigs")
    var qualityConfigs: Map<Int, ExportQualityGroup>?
)
