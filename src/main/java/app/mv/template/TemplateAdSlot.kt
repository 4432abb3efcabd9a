/*
 * Lists ad placements, each with a placement id string, a resource type for logging and an adFlag.
 * Entries with the same name prefix share one adFlag: BANNER 2, INTERSTITIAL 3, NATIVE 0 and
 * REWARD 1. buildLogParams turns a slot into the parameter map for an ad log event.
 */
package app.mv.template

import android.util.ArrayMap

enum class TemplateAdSlot(
        val id: String,
        val resourceType: String,
        val adFlag: Int
) {

    BANNER_PHOTO_SELECTOR("mv_in_select_pictures_banner", "template", 2),
    INTERSTITIAL_EXPORT("mv_in_editor_export_interstitials", "template_export", 3),
    INTERSTITIAL_SAVE_LOCAL("mv_in_save_share_interstitials", "template_save_local", 3),
    INTERSTITIAL_SAVE_PUBLISH_CLOUD("mv_in_save_publish_cloud_interstitials", "template_save_publish_cloud", 3),

    /**
     * Several slots share the resourceType "template", so that value alone does not identify a
     * slot.
     */
    NATIVE("mv_in_library_new_naive", "template", 0),
    NATIVE_EXPLORE("mv_in_explore_native", "template", 0),
    NATIVE_BANNER("mv_in_banner_native", "template_banner", 0),
    NATIVE_EXPORT_COMPLETED("mv_in_export_completed_native", "template_export_completed", 0),
    NATIVE_FEED_FULL_SCREEN("mv_in_feed_full_screen_native", "template_feed_full_screen", 0),

    REWARD_HOME_START_MAKING("mv_in_start_making_home_reward", "template_home", 1),
    REWARD_LIBRARY_START_MAKING("mv_in_start_making_library_new_reward", "template_library", 1),
    REWARD_FAVORITE_START_MAKING("mv_in_start_making_favorite_reward", "template_favorite", 1),
    REWARD_SEARCH_START_MAKING("mv_in_start_making_search_reward", "template_search", 1),

    REWARD_SAVE_PUBLISH_CLOUD("mv_in_save_publish_cloud_reward", "template_save_publish_cloud", 1),
    REWARD_SAVE_LOCAL("mv_in_save_local_reward", "template_save_local", 1),

    REWARD_WATERMARK("mv_in_remove_watermark_reward", "watermark", 1),
    REWARD_MASK("mv_in_mask_reward", "mask", 1),
    REWARD_BEATS("mv_in_beats_reward", "beats", 1),
    REWARD_MUSIC("mv_in_music_reward", "music", 1);

    /**
     * Reads only the slot argument and not the receiver, so X.buildLogParams(Y) logs Y's
     * resourceType. The caller's params are copied in last and overwrite: resourceId "a" with
     * params holding resourceId "b" yields "b". The caller's map is copied into a new map and left
     * unchanged.
     */
    fun buildLogParams(
            slot: TemplateAdSlot,
            params: ArrayMap<String, Any> = ArrayMap<String, Any>(),
            resourceId: String = ""
    ): ArrayMap<String, Any> {
        val target = ArrayMap<String, Any>()
        target["resourceType"] = slot.resourceType
        target["resourceId"] = resourceId
        target.putAll(params)
        return target
    }
}
