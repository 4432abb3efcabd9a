/*
 * Gson-mapped explore tab settings: icon URL and index, tab name, and red-dot tip flags for status
 * and profile, each given a default value.
 */
package com.braderia.gifshow.bean

import com.google.gson.annotations.SerializedName

data class ExploreTabConfig(
    @SerializedName("iconUrl")
    val iconUrl: String = "",

    @SerializedName("iconIndex")
    val iconIndex: Int = 0,

    @SerializedName("showStatusRedDotTip")
    val showStatusRedDotTip: Boolean = false,

    @SerializedName("showProfileRedDotTip")
    val showProfileRedDotTip: Boolean = false,

    @SerializedName("tabName")
    val tabName: String = ""
)
