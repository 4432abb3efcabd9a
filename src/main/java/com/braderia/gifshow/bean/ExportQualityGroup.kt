/*
 * Gson-mapped high, middle and low export settings, each nullable; high reads the JSON key
 * heightQuality.
 */
package com.braderia.gifshow.bean

import com.google.gson.annotations.SerializedName

class ExportQualityGroup(
    @SerializedName("heightQuality")
    val mHighQuality: ExportParams?,
    @SerializedName("middleQuality")
    val mMiddleQuality: ExportParams?,
    @SerializedName("lowQuality")
    val mLowQuality: ExportParams?,
)
