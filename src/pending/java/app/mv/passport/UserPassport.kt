package app.mv.passport

import e.l.f.d0.c

/**
 * token is keyed "passportToken", so the property name and key differ.
 */
class UserPassport {
    @c("userId")
    var userId: Long = 0

    @c("passportToken")
    var token: String = ""

    @c("security")
    var security: String = ""
}
