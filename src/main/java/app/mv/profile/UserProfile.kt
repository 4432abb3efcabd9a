/*
 * Serializable profile attributes filled by Gson; the JSON key "sex" fills gender, which stays
 * UNKNOWN when the key is absent.
 */
package app.mv.profile

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class UserProfile : Serializable {

    @SerializedName("description")
    var bio: String? = null

    @SerializedName("birthday")
    var birthday: String? = null

    @SerializedName("sex")
    var gender: Gender = Gender.UNKNOWN

    @SerializedName("locationId")
    var location: Long = 0

    @SerializedName("locationName")
    var locationName: String? = null
}
