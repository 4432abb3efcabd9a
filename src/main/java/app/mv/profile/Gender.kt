/*
 * Gender codes as Gson reads them: the JSON strings "0" to "3" map to these constants.
 */
package app.mv.profile

import com.google.gson.annotations.SerializedName

enum class Gender {
    @SerializedName(value = "0")
    UNKNOWN,

    @SerializedName(value = "1")
    MALE,

    @SerializedName(value = "2")
    FEMALE,

    @SerializedName(value = "3")
    SECRET
}
