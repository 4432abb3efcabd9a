package app.mv.page

import e.l.f.d0.c

/**
 * NONE is keyed action_close and IM action_letter, so names and keys differ.
 */
enum class ActionType {
    @c(value = "action_close")
    NONE,

    @c(value = "action_share")
    SHARE_OR_SAVE_VIDEO,

    @c(value = "action_play_video")
    PLAY_VIDEO,

    @c(value = "action_like")
    LIKE,

    @c(value = "action_comment")
    SEND_COMMENT,

    @c(value = "action_letter")
    IM
}
