/*
 * Shows a video's description and, for albums with more than one entry, an album list fragment
 * that can be collapsed and expanded. bind attaches a VideoListFragment with the album list, date
 * and current position, sets the toggle views and wires the click listeners. setVideoListExpanded
 * switches button and tip visibility and posts VideoListHideEvent. Main-thread event handlers keep
 * the bound video's description, like status and album model in step with changes made elsewhere,
 * and call updateDescription to redraw the title.
 */
package app.detail.action

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.common.ResourceIds
import app.common.StringIds
import app.common.TemplateIndex
import app.common.util.lazyView
import app.common.util.showToastRes
import app.common.util.trackVideoGroup
import app.detail.album.VideoListFragment
import app.detail.context.DetailContext
import app.detail.event.VideoListHideEvent
import app.detail.event.VideoListShowEvent
import app.feed.FeedItemModel
import app.edit.model.IdNamePair
import app.mv.util.DetailConfig
import app.util.ResourceUtils
import app.video.share.event.LikeStatusEvent
import app.view.BasePresenter
import com.braderia.gifshow.widget.ReadMoreTextView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 视频详情页相册Fragment相关业务组件
 */
class VideoDetailInfoPresenter : BasePresenter<FeedItemModel, DetailContext>() {

    private val mProfileVideoLayout: View by lazyView(ResourceIds.profile_video_list_layout)
    private val mVideoDescTitleView: ReadMoreTextView by lazyView(ResourceIds.video_title)
    private val mToggleDownButton: ImageView by lazyView(ResourceIds.toggle_down_button)
    private val mToggleUpButton: ImageView by lazyView(ResourceIds.toggle_up_button)
    private val mVideoListLineView: View by lazyView(ResourceIds.video_list_line)
    private val mFeatureTipsArrowDown: ImageView by lazyView(ResourceIds.tips_feature_me_arrow_down)
    private val mFeatureTipsContent: TextView by lazyView(ResourceIds.tips_feature_me_tips_content)

    // album fragment
    private var fragmentManager: androidx.fragment.app.FragmentManager? = null
    /**
     * Both this and fragmentManager are set only in bind when the album has more than one entry;
     * until then the toggle clicks skip the fragment transaction.
     */
    private var albumFragment: VideoListFragment? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(editModel: IdNamePair) {
        // Only an edit whose id matches the bound video changes its description and redraws the
        // title.
        if (editModel.id == this.model?.video?.videoId) {
            this.model?.video?.desc = editModel.name
            updateDescription()
        }
    }

    override fun registerEventBus() {
        EventBus.getDefault().register(this)
    }

    override fun unregisterEventBus() {
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LikeStatusEvent) {
        // A like sets status to 2 and an unlike sets it to 0; status 0 is what the title click
        // checks before allowing an edit.
        if (this.model?.video?.let { event.videoId == it.videoId } == true) {
            if (event.liked) {
                this.model?.video?.status = 2
            } else {
                this.model?.video?.status = 0
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(videoAlbumEvent: TemplateIndex) {
        // Runs for every TemplateIndex event, with no check of which video it belongs to.
        this.model?.setAlbumModel(videoAlbumEvent.video)
        updateDescription()
    }

    /**
     * Fallback order: a non-empty description is shown; otherwise profile and public profile pages
     * get the default title string; any other page gets an empty title. A bound model must carry a
     * video.
     */
    fun updateDescription() {
        if (this.model == null) return
        val video = this.model!!.video!!
        if (video.desc?.isNotEmpty() == true) {
            mVideoDescTitleView.text = video.desc
        } else if (this.model!!.pageType == DetailConfig.PROFILE || this.model!!.pageType == DetailConfig.PROFILE_PUBLIC) {
            mVideoDescTitleView.text = ResourceUtils.getString(StringIds.video_title_default)
        } else {
            mVideoDescTitleView.text = ""
        }
    }

    override fun bind(model: FeedItemModel, detailContext: DetailContext) {
        // Reads the already-set this.model rather than the parameter, so the model must be
        // assigned before bind is called.
        if ((this.model!!.albumList?.size ?: 0) > 1) {
            fragmentManager = this.callerContext!!.activity.supportFragmentManager
            albumFragment = VideoListFragment()
            val bundle = Bundle()
            val videoList = this.model!!.albumList
            bundle.putSerializable("VIDEO_LIST", videoList)
            bundle.putString("VIDEO_LIST_DATE", this.model!!.albumListDate)
            albumFragment!!.setArguments(bundle)

            // 相册游标相对位置计算
            for (videoModel in videoList!!) {
                // For each album entry whose id matches the bound video, the stored position is
                // the bound video's indexOf in the list.
                if (videoModel.videoId == this.model!!.video!!.videoId) {
                    bundle.putInt("VIDEO_KEY_CURRENT_POSITION", videoList.indexOf(this.model!!.video!!))
                }
            }
            fragmentManager!!.beginTransaction().apply {
                replace(ResourceIds.video_list_fragment_container, albumFragment!!)
                // commitAllowingStateLoss does not throw if the activity has already saved its
                // state, but the change may then be lost on restore.
                commitAllowingStateLoss()
            }
            // The list starts expanded, which also posts VideoListHideEvent(false).
            setVideoListExpanded(true)
        } else {
            // Albums with one entry or none get no list fragment, and their toggle controls are
            // hidden.
            mToggleDownButton.visibility = View.INVISIBLE
            mVideoListLineView.visibility = View.GONE
            mToggleUpButton.visibility = View.GONE
        }
        // A videoId of -1 hides the whole layout and leaves the title untouched.
        if (model.video!!.videoId != -1L) {
            mProfileVideoLayout.visibility = View.VISIBLE
            updateDescription()
        } else {
            mProfileVideoLayout.visibility = View.GONE
        }

        // Each index expects a matching object type: 0 and 1 cast it to this presenter, and 2
        // casts it to the feed item.
        mToggleDownButton.setOnClickListener(VideoPanelClickListener(0, this))
        mToggleUpButton.setOnClickListener(VideoPanelClickListener(1, this))
        mVideoDescTitleView.setOnClickListener(VideoPanelClickListener(2, model))
    }

    fun setVideoListExpanded(isExpanded: Boolean) {
        // Does nothing for albums with one entry or none, so the toggles stay hidden.
        if ((this.model!!.albumList?.size ?: 0) > 1) {
            if (isExpanded) {
                mToggleDownButton.visibility = View.VISIBLE
                mToggleUpButton.visibility = View.GONE
                mVideoListLineView.visibility = View.VISIBLE
                // Expanding also hides the feature tip arrow and text; collapsing leaves them as
                // they are.
                mFeatureTipsArrowDown.visibility = View.GONE
                mFeatureTipsContent.visibility = View.GONE
                EventBus.getDefault().post(VideoListHideEvent(false))
                trackVideoGroup(true)
            } else {
                mToggleDownButton.visibility = View.INVISIBLE
                mToggleUpButton.visibility = View.VISIBLE
                mVideoListLineView.visibility = View.GONE
                EventBus.getDefault().post(VideoListHideEvent(true))
                trackVideoGroup(false)
            }
        }
    }

    /**
     * index picks the action: 0 collapses the list, 1 expands it and 2 handles a title click; any
     * other index throws.
     */
    class VideoPanelClickListener(private val index: Int, private val `object`: Any) :
        View.OnClickListener {

        override fun onClick(view: View) {
            when (index) {
                0 -> {
                    val presenter = `object` as VideoDetailInfoPresenter
                    val fm = presenter.fragmentManager
                    if (presenter.albumFragment != null && fm != null) {
                        fm.beginTransaction().apply {
                            hide(presenter.albumFragment!!)
                            commitAllowingStateLoss()
                        }
                    }
                    presenter.setVideoListExpanded(false)
                }
                1 -> {
                    val presenter = `object` as VideoDetailInfoPresenter
                    val fm = presenter.fragmentManager
                    if (presenter.albumFragment != null && fm != null) {
                        fm.beginTransaction().apply {
                            show(presenter.albumFragment!!)
                            commitAllowingStateLoss()
                        }
                    }
                    presenter.setVideoListExpanded(true)
                }
                2 -> {
                    val feedItem = `object` as FeedItemModel
                    val videoModel = feedItem.video!!
                    // A real video (id not -1) with status 0 posts VideoListShowEvent(true).
                    // Otherwise a public profile page always shows the can't-edit toast. Because
                    // && binds tighter than ||, a profile page shows the toast only when the id is
                    // -1 or the status is not 0. Any other page does nothing, for example a video
                    // with id 42 and status 2 on a feed page.
                    if (videoModel.videoId != -1L && videoModel.status == 0) {
                        EventBus.getDefault().post(VideoListShowEvent(true))
                    } else if (feedItem.pageType === DetailConfig.PROFILE_PUBLIC || feedItem.pageType === DetailConfig.PROFILE && feedItem.video!!.let { it.videoId == -1L || it.status != 0 }) {
                        showToastRes(StringIds.can_not_edit)
                    }
                }
                else -> throw NullPointerException()
            }
        }
    }

}
