/*
 * Sizes and places the cover image for the bound template's video. It works from the root view's
 * size, the gallery list's top edge in the window and the bottom tab height. bind runs
 * updateCoverSize at once when the list already has a height; otherwise it posts the update to the
 * list to run after layout, and unbind removes that pending post. Measured values are cached in
 * fields on their first non-zero read and reused by later binds.
 */
package app.home.playback.presenter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.common.util.AppUtils
import app.gallery.home.template.PageState
import app.model.MvTemplate
import app.resources2.ViewIds

class CoverPresenter : BasePlayPresenter() {
    private val coverView: ImageView by AppUtils.bindView(this, ViewIds.cover_view)
    private val recyclerView: View by AppUtils.bindView(this, ViewIds.recycler_view)

    /**
     * Cached measurements: zero means not measured yet, so each value is read again until it
     * becomes non-zero.
     */
    private var rootViewWidth = 0
    private var rootViewHeight = 0
    private var galleryTopHeight = 0
    private var topDisplayMaxHeight = 0
    private var fillExcludeBottomHeight = 0

    private val layoutRunnable = Runnable { this.updateCoverSize() }

    private fun updateCoverSize() {
        val template = model as MvTemplate?
        val videoWidth = if (template == null) 0 else template.width
        val videoHeight = if (template == null) 0 else template.height
        if (rootViewWidth == 0) {
            rootViewWidth = view.width
        }
        if (rootViewHeight == 0) {
            rootViewHeight = view.height
        }
        if (galleryTopHeight == 0) {
            val locationOnScreen = IntArray(2)
            recyclerView.getLocationInWindow(locationOnScreen)
            galleryTopHeight = locationOnScreen[1]
        }
        if (topDisplayMaxHeight == 0) {
            // The cover may reach coverMargin (50 dp) below the list's top before it is stretched
            // to the larger areas.
            topDisplayMaxHeight = galleryTopHeight + coverMargin
        }
        if (fillExcludeBottomHeight == 0) {
            val activity = pageState?.context
            val bottomTabContainer = activity?.findViewById<View>(ViewIds.bottom_tab_container)
            val bottomTabHeight = bottomTabContainer?.height ?: 0
            fillExcludeBottomHeight = rootViewHeight - bottomTabHeight
        }
        // Without both video sizes and the root size no ratio can be computed, so the cover keeps
        // its current layout; the division below also needs a non-zero videoWidth.
        if (videoWidth == 0 || videoHeight == 0 || rootViewWidth == 0 || rootViewHeight == 0) {
            return
        }

        // The cover fits the root width and keeps the video's aspect ratio. Example: root
        // 1080x2000, list top 600, video 720x1280 gives 1080*1280/720 = 1920. With a 150 px bottom
        // tab, fillExcludeBottomHeight is 1850, so the rootViewHeight branch is chosen and the
        // cover becomes 720*2000/1280 = 1125 wide by 2000 high.
        val coverWidth = rootViewWidth
        val coverHeight = rootViewWidth * videoHeight / videoWidth

        if (coverHeight <= galleryTopHeight) {
            // The cover is shorter than the area above the list, so it is centred vertically
            // within that area.
            applyCoverLayout(coverWidth, coverHeight, (galleryTopHeight - coverHeight) / 2)
        } else if (coverHeight <= topDisplayMaxHeight) {
            applyCoverLayout(coverWidth, coverHeight, 0)
        } else if (coverHeight <= fillExcludeBottomHeight) {
            // The height fills the area above the bottom tab, and the width is scaled from the
            // video ratio, so it can exceed the root width.
            applyCoverLayout(videoWidth * fillExcludeBottomHeight / videoHeight, fillExcludeBottomHeight, 0)
        } else if (coverHeight <= rootViewHeight) {
            applyCoverLayout(videoWidth * rootViewHeight / videoHeight, rootViewHeight, 0)
        } else {
            // The cover is taller than the root, so it keeps the root width, and the negative top
            // margin splits the overflow equally above and below.
            applyCoverLayout(coverWidth, coverHeight, (rootViewHeight - coverHeight) / 2)
        }

    }

    private fun applyCoverLayout(width: Int, height: Int, topMargin: Int) {
        val coverLayoutParams = coverView.layoutParams as ViewGroup.MarginLayoutParams
        coverLayoutParams.width = width
        coverLayoutParams.height = height
        coverLayoutParams.topMargin = topMargin
        coverView.layoutParams = coverLayoutParams
    }

    override fun bind(model: Any?, callerContext: Any?) {
        super.bind(model as MvTemplate?, callerContext as PageState?)
        // A zero height means the list has not been laid out yet, so its window position is not
        // known.
        if (recyclerView.height > 0) {
            updateCoverSize()
        } else {
            recyclerView.post(layoutRunnable)
        }
    }

    override fun unbind() {
        super.unbind()
        // Removing the pending post stops the size update from running after unbind.
        recyclerView.removeCallbacks(layoutRunnable)
    }

    companion object {

        private val coverMargin = AppUtils.dpToPx(50f)
    }
}
