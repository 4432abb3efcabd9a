@file:JvmName("VideoDetailLauncher")

package app.common.util

import android.app.Activity
import android.content.Intent
import app.detail.argument.ArgumentHolder
import app.feed.hot.BaseFeedPageList
import app.model.MvTemplate
import app.model.VideoModel
import app.mv.util.DetailConfig

// The AppUtils members that need the models (templates, videos, feed lists). They live beside
// AppUtils, as its extensions, so that AppUtils itself does not depend on the model layer; Kotlin
// callers call them as AppUtils.x(...) with an import of the name, Java callers through this file.

/** The request code the video detail page is started with; it answers with the model shown last. */
private const val REQUEST_VIDEO_DETAIL = 100

/** The empty template (id 0) used when a screen is opened without one. */
fun AppUtils.createDefaultMvItem(): MvTemplate = MvTemplate()

/** Opens the video detail stream on [model], scrolling through [pageList]. */
fun AppUtils.openEditPage(activity: Activity, model: VideoModel, config: DetailConfig, pageList: BaseFeedPageList, type: Int) {
    startVideoDetail(activity, model, config, pageList, type, false)
}

fun AppUtils.openVideoEdit(activity: Activity, model: VideoModel, config: DetailConfig, pageList: BaseFeedPageList, type: Int, loop: Boolean) {
    startVideoDetail(activity, model, config, pageList, type, loop)
}

/** [AppUtils.openVideoEdit] for Java callers. */
fun openVideoEdit(activity: Activity, model: VideoModel, config: DetailConfig, pageList: BaseFeedPageList, type: Int, loop: Boolean) {
    startVideoDetail(activity, model, config, pageList, type, loop)
}

/**
 * Opens the video detail stream (VideoDetailActivity, started for a result) on [model] within
 * [pageList]; [type] is the page type the stream logs, [loop] makes its players loop. The
 * arguments wait in an [ArgumentHolder] under the key the intent carries.
 */
private fun startVideoDetail(activity: Activity, model: VideoModel, config: DetailConfig, pageList: BaseFeedPageList, type: Int, loop: Boolean) {
    val key = ArgumentHolder.put(ArgumentHolder(model, pageList, config, type, loopEnabled = loop))
    val intent = Intent().setClassName(activity, "com.kwai.mv.videodetail.VideoDetailActivity")
        .putExtra("key_argument_holder", key)
    activity.startActivityForResult(intent, REQUEST_VIDEO_DETAIL)
}
