/*
 * Pairs a category with its templates from JSON, plus a mutable position that starts at 0.
 */
package app.home.data

import app.model.MvTemplate
import com.google.gson.annotations.SerializedName

data class RecommendTag(
        @SerializedName("category") val category: Category = Category(),
        @SerializedName("templates") val templates: MutableList<MvTemplate> = mutableListOf()
) : ResponseBase() {
    var position: Int = 0
}
