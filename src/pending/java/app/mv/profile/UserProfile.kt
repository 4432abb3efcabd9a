package app.mv.profile

import e.l.f.d0.c
import java.io.Serializable

/**
 * bio is keyed "description" and gender "sex", so names and keys differ.
 */
class UserProfile : Serializable {

    @c("description")
    var bio: String? = null

    @c("birthday")
    var birthday: String? = null

    @c("sex")
    var gender: Gender = Gender.UNKNOWN

    @c("locationId")
    var location: Long = 0

    @c("locationName")
    var locationName: String? = null
}
