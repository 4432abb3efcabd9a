package app.mv.passport

import e.l.f.d0.c

/**
 * passport defaults to an empty UserPassport rather than null; only ticket is nullable.
 */
class SecurityTicket {
    @c("algorithm")
    val algorithm: Int = 0

    @c("passport")
    val passport: UserPassport = UserPassport()

    @c("ticket")
    val ticket: String? = null
}
