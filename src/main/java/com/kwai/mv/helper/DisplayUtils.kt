package com.kwai.mv.helper

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.common.util.AppUtils
import app.common.util.openVideoEdit
import app.model.FeedItem
import app.model.VideoModel
import app.mv.util.DetailConfig
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import common.util.CommonUtils
import e.client.app.common.item.VideoItem
import io.reactivex.Observable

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

    @JvmStatic
    fun dp2px(dp: Float): Int = AppUtils.dpToPx(dp)

    @JvmStatic
    fun dpToPx(dp: Float): Int = AppUtils.dpToPx(dp)

    @JvmStatic
    fun isEmpty(collection: Collection<*>?): Boolean = CommonUtils.isEmpty(collection)

    /** "m:ss", e.g. 75000 gives "1:15". */
    @JvmStatic
    fun formatDuration(millis: Long): String = AppUtils.formatDuration(millis)

    /** Asks for one permission; the single result says whether it was granted. */
    @JvmStatic
    fun requestPermission(activity: FragmentActivity, permission: String): Observable<Permission> =
        RxPermissions(activity).requestEach(permission)
}
