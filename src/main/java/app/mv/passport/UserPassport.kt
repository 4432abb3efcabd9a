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

    /** The passport token, as the sign-in callers name it. */
    fun getServiceToken(): String = token

    /** The security key, as the sign-in callers name it. */
    fun getSecurityKey(): String = security
}
