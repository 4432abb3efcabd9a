package app.mv.profile

import e.l.f.d0.c

/**
 * Keys are the strings "0" to "3". UNKNOWN is UserProfile's default and UserBadgeHelper shows no
 * icon for it.
 */
enum class Gender {
    @c(value = "0")
    UNKNOWN,

    @c(value = "1")
    MALE,

    @c(value = "2")
    FEMALE,

    @c(value = "3")
    SECRET
}
