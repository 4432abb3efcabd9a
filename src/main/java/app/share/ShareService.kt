package app.share

import android.app.Activity
import app.mv.share.ShareHelper
import com.kwai.mv.share.ShareParams

/**
 * Shares a [ShareParams] request to one platform: the caption, the description and the link the
 * request's type names (page, picture or video), one per line, sent through [ShareHelper].
 * Served for the [ShareHandler] key by [ShareHandlerFactory].
 */
class ShareService : ShareHandler {

    fun share(activity: Activity, params: ShareParams, platform: String) {
        val url = when (params.type) {
            ShareType.LINK -> params.siteUrl
            ShareType.IMAGE -> params.imageUrl
            ShareType.VIDEO -> params.videoUrl
        }
        val content = listOf(params.caption, params.desc, url)
            .filter { it.isNotEmpty() }
            .joinToString("\n")
        ShareHelper.share(activity, content, platform)
    }
}
