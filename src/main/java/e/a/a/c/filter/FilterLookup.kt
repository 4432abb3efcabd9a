package e.a.a.c.filter

import com.google.gson.annotations.SerializedName

/**
 * The lookup table a filter's params.txt names: its file (in the filter's lookup folder), and the
 * type, dimension and intensity the camera's lookup effect is switched with.
 */
class FilterLookup(
    @SerializedName("fileName") val fileName: String = "",
    @SerializedName("type") val type: Int = 0,
    @SerializedName("dimension") val dimension: Int = 0,
    @SerializedName("intensity") val intensity: Float = 0f
)
