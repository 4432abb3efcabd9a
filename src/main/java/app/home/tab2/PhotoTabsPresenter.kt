/*
 * Rearranges the home tab bar according to HomeTabConfig.getHomeTabGroup2. Groups "1" and "2" hide
 * the shoot tab and show the gallery as an icon with third-tab text. Groups "3" and "4" show the
 * shoot tab and the gallery text with its indicator. They also pin the photo and profile icons to
 * the start and end of their own tab layouts. Any other value leaves the bar as inflated.
 */
package app.home.tab2

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.common.util.AppUtils
import app.home.tabs.HomeTabConfig
import app.resources2.ViewIds
import app.view.BasePresenter

class PhotoTabsPresenter: BasePresenter<Any, HomeTabContext>() {
    private val photoTabLayout: ConstraintLayout by AppUtils.lazyView(this, ViewIds.photo_tab_layout)
    private val galleryIconView: View by AppUtils.lazyView(this, ViewIds.gallery_icon_view)
    private val galleryTextView: View by AppUtils.lazyView(this, ViewIds.gallery_text_view)
    private val galleryTextViewThirdTab: View by AppUtils.lazyView(this, ViewIds.gallery_text_view_third_tab)
    private val galleryIndicatorView: View by AppUtils.lazyView(this, ViewIds.gallery_indicator)
    private val shootTabLayout: ConstraintLayout by AppUtils.lazyView(this, ViewIds.shoot_tab_layout)
    private val profileTabLayout: ConstraintLayout by AppUtils.lazyView(this, ViewIds.profile_tab_layout)

    override fun onBind(model: Any?, callerContext: HomeTabContext?) {
        var isGroup1 = HomeTabConfig.getHomeTabGroup2() == "1"
        // Only visibilities change in this branch; constraints stay as inflated.
        if (isGroup1 || HomeTabConfig.getHomeTabGroup2() == "2") {
            galleryTextView.visibility = View.GONE
            galleryIndicatorView.visibility = View.GONE
            galleryIconView.visibility = View.VISIBLE
            galleryTextViewThirdTab.visibility = View.VISIBLE
            shootTabLayout.visibility= View.GONE
        }
        if (HomeTabConfig.getHomeTabGroup2() == "3" || HomeTabConfig.getHomeTabGroup2() == "4"){
            // clone copies the current constraints of photoTabLayout's children into the set, and
            // applyTo writes the edited set back.
            var set = ConstraintSet()
            set.clone(photoTabLayout)
            // Both horizontal anchors are cleared first; otherwise the old START/END pair would
            // keep constraining the icon alongside the new START connection.
            set.clear(ViewIds.photo_icon_view, ConstraintSet.START)
            set.clear(ViewIds.photo_icon_view, ConstraintSet.END)
            // 24 dp is converted to pixels, for example 72 px at a density of 3.
            set.connect(ViewIds.photo_icon_view, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, AppUtils.dpToPx(24f))
            set.applyTo(photoTabLayout)

            shootTabLayout.visibility = View.VISIBLE
            galleryTextView.visibility = View.VISIBLE
            galleryIndicatorView.visibility = View.VISIBLE
            galleryIconView.visibility = View.GONE
            galleryTextViewThirdTab.visibility = View.GONE

            // A fresh set is cloned from profileTabLayout and mirrored: the profile icon is pinned
            // to its parent's end with the same 24 dp margin.
            set = ConstraintSet()
            set.clone(profileTabLayout)
            set.clear(ViewIds.profile_icon_view, ConstraintSet.START)
            set.clear(ViewIds.profile_icon_view, ConstraintSet.END)
            set.connect(ViewIds.profile_icon_view, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, AppUtils.dpToPx(24f))
            set.applyTo(profileTabLayout)
        }
    }

}
