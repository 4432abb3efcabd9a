/*
 * Maps action names in JSON, such as "action_like", to enum constants through Gson; a name not
 * listed here reads as null, not as NONE.
 */
package app.mv.page

import com.google.gson.annotations.SerializedName

enum class ActionType {
    @SerializedName(value = "action_close")
    NONE,

    @SerializedName(value = "action_share")
    SHARE_OR_SAVE_VIDEO,

    @SerializedName(value = "action_play_video")
    PLAY_VIDEO,

    @SerializedName(value = "action_like")
    LIKE,

    @SerializedName(value = "action_comment")
    SEND_COMMENT,

    @SerializedName(value = "action_letter")
    IM
}
