/*
 * Gson-mapped ad setup for one category id, holding its nullable unit id list and its slot config
 * list.
 */
package com.braderia.gifshow.bean

import com.google.gson.annotations.SerializedName

data class CategoryAdModel(
    @SerializedName("category_id")
    val tabId: Long,
    @SerializedName("ad_unit_id")
    val adUnitIds: List<String>?,
    @SerializedName("ad_config")
    val categoryAdConfigModels: List<CategoryAdConfigModel>?
)
