package app.mv.passport

import com.google.gson.annotations.SerializedName

/**
 * token is keyed "passportToken", so the property name and key differ.
 */
class UserPassport {
    @SerializedName("userId")
    var userId: Long = 0

    @SerializedName("passportToken")
    var token: String = ""

    @SerializedName("security")
    var security: String = ""
}
