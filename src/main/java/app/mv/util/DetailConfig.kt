package app.mv.util

/**
 * Where a video detail or feed was opened from: the home tabs, a profile list, a push, a notice...
 * Passed in intents and fragment arguments (enums are Serializable) and logged by name; a name read
 * back goes through valueOf.
 */
enum class DetailConfig {
    HOME,
    FEED,
    FOLLOW,
    VIDEO_DETAIL,
    PROFILE,
    PROFILE_PUBLIC,
    PROFILE_LIKE,
    PROFILE_LIKE_MINE,
    PUSH,
    NOTICE,
    IM,
    FIND_FRIENDS
}
