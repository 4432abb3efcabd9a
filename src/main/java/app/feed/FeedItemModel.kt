package app.feed

import android.content.Intent
import app.model.VideoModel
import app.mv.util.DetailConfig

/**
 * The video a detail page shows and where it was opened from, read from the page's intent:
 * [KEY_VIDEO_MODEL] (the VideoModel), [KEY_ENTRY_SOURCE] (the DetailConfig), [KEY_TAB_TYPE] (the
 * profile tab it came from), [KEY_EDITABLE] (open the description editor), and for an album
 * [KEY_VIDEO_LIST] and [KEY_VIDEO_LIST_DATE]. The video and the source go by several names in the
 * presenters; each pair below is one value.
 */
class FeedItemModel(
    var videoModel: VideoModel?,
    var detailConfig: DetailConfig?,
    private val tabType: Int = 0,
    var isEditable: Boolean = false,
    var albumList: ArrayList<VideoModel>? = null,
    var albumListDate: String? = null
) {
    @Suppress("UNCHECKED_CAST")
    constructor(intent: Intent) : this(
        intent.getSerializableExtra(KEY_VIDEO_MODEL) as? VideoModel,
        intent.getSerializableExtra(KEY_ENTRY_SOURCE) as? DetailConfig,
        intent.getIntExtra(KEY_TAB_TYPE, 0),
        intent.getBooleanExtra(KEY_EDITABLE, false),
        intent.getSerializableExtra(KEY_VIDEO_LIST) as? ArrayList<VideoModel>,
        intent.getStringExtra(KEY_VIDEO_LIST_DATE)
    )

    var video: VideoModel?
        get() = videoModel
        set(value) { videoModel = value }

    var mVideoModel: VideoModel?
        get() = videoModel
        set(value) { videoModel = value }

    val detailType: DetailConfig? get() = detailConfig
    val pageType: DetailConfig? get() = detailConfig
    val config: DetailConfig? get() = detailConfig

    fun isValid(): Boolean = videoModel != null

    fun model(): VideoModel? = videoModel

    fun sourcePage(): DetailConfig? = detailConfig

    fun tabType(): Int = tabType

    /** Shows another video of the album in place of the current one. */
    fun setAlbumModel(model: VideoModel?) {
        videoModel = model
    }

    companion object {
        const val KEY_VIDEO_MODEL = "KEY_VIDEO_MODEL"
        const val KEY_ENTRY_SOURCE = "KEY_ENTRY_SOURCE"
        const val KEY_TAB_TYPE = "KEY_TAB_TYPE"
        const val KEY_EDITABLE = "KEY_EDITABLE"
        const val KEY_VIDEO_LIST = "VIDEO_LIST"
        const val KEY_VIDEO_LIST_DATE = "VIDEO_LIST_DATE"
    }
}
