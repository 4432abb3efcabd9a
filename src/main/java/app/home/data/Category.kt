/*
 * Gson model of a category that renames categoryId, categoryName, description and showTag to id,
 * name, desc and badge; column defaults to 3.
 */
package app.home.data

import com.google.gson.annotations.SerializedName

data class Category(
    @SerializedName("categoryId") var id: Int = 0,
    @SerializedName("categoryName") var name: String = "",
    @SerializedName("description") var desc: String = "",
    @SerializedName("column") var column: Int = 3,
    @SerializedName("showTag") val badge: Int = 0
)
