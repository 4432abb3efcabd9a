package com.kwai.mv.helper

import android.app.Activity
import app.common.util.AppUtils
import app.common.util.openVideoEdit
import app.model.FeedItem
import app.model.VideoModel
import app.mv.util.DetailConfig
import e.client.app.common.item.VideoItem

object DisplayUtils {
    /**
     * Opens the video detail stream on [item] alone (a feed item is a [VideoModel]), opened from
     * [config] and logged under page type [type].
     */
    @JvmStatic
    fun openVideoDetail(activity: Activity, item: FeedItem, config: DetailConfig, type: Int) {
        val video = item as VideoModel
        AppUtils.openVideoEdit(activity, video, config, VideoItem(video), type, false)
    }
}
