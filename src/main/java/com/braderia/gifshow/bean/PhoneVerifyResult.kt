/*
 * Gson model of a phone verification result with a token, a numeric user ID and a nested user
 * profile. userId stays 0 when absent, and the other fields stay null.
 */
package com.braderia.gifshow.bean

import com.google.gson.annotations.SerializedName

class PhoneVerifyResult {

    @SerializedName("token")
    var token: String? = null

    @SerializedName("userId")
    var userId: Long = 0

    @SerializedName("user")
    var user: UserBean? = null

    /**
     * Nested profile read from the user key; any of its fields may be null.
     */
    class UserBean {
        @SerializedName("name")
        var name: String? = null

        @SerializedName("cellNumber")
        var cellNumber: String? = null

        @SerializedName("avatar")
        var avatar: String? = null
    }
}
