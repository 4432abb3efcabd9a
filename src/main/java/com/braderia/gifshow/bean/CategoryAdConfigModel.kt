/*
 * Gson-mapped ad slot settings for one category: the unit id, first position, maximum ad count,
 * dynamic offset and minimum spacing.
 */
package com.braderia.gifshow.bean

import com.google.gson.annotations.SerializedName

data class CategoryAdConfigModel(
    @SerializedName("client_unit_id")
    val adUnitId: String?,
    @SerializedName("first_index")
    val firstIndex: Int,
    @SerializedName("max_ad_number")
    val maxAdNumber: Int,
    @SerializedName("dynamic_index")
    val insertIndexOffset: Int,
    @SerializedName("min_interval")
    val interval: Int,
)
