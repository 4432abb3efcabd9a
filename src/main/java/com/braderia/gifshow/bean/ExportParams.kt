/*
 * Gson-mapped export encoding settings: x264 preset and parameters, scale size, audio profile, bit
 * rate and cutoff, and max rate; string fields may be null.
 */
package com.braderia.gifshow.bean

import com.google.gson.annotations.SerializedName

class ExportParams(
    @SerializedName("x264Preset")
    val x264Preset: String?,
    @SerializedName("x264Params")
    val x264Params: String?,
    @SerializedName("scaleSize")
    val scaleSize: Int,
    @SerializedName("audioProfile")
    val audioProfile: String?,
    @SerializedName("audioBitRate")
    val audioBitRate: Long,
    @SerializedName("audioCutoff")
    val audioCutoff: Int,
    @SerializedName("maxRate")
    val maxRate: Int,
)
