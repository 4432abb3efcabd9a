/*
 * Gson-read ticket holding an algorithm number, a nested UserPassport and a nullable ticket
 * string, all read-only from Kotlin.
 */
package app.mv.passport

import com.google.gson.annotations.SerializedName

class SecurityTicket {
    @SerializedName("algorithm")
    val algorithm: Int = 0

    @SerializedName("passport")
    val passport: UserPassport = UserPassport()

    @SerializedName("ticket")
    val ticket: String? = null
}
