/*
 * Holds one banner parsed by Gson, mapping JSON iconUrl and h5Url onto coverUrl and scheme.
 */
package app.home.data

import com.google.gson.annotations.SerializedName

data class Banner(
    @SerializedName("iconUrl") val coverUrl: String = "",
    @SerializedName("h5Url") val scheme: String = "",
    @SerializedName("height") val height: Int = 0,
    @SerializedName("width") val width: Int = 0
)
