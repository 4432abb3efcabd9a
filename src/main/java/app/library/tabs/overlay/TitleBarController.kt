/*
 * Configures the title bar from TitleBarState. It picks the start icon by variant, shows or hides
 * the start view from the state's flag and sets a search listener on the end view.
 */
package app.library.tabs.overlay

import android.view.View
import app.common.util.AppUtils
import com.kwai.mv.R.drawable as DrawableIds
import app.resources2.ViewIds
import app.util.ResourceUtils
import app.view.BasePresenter
import com.kwai.mv.widget.MvTitleBar

class TitleBarController(val variant: Int) : BasePresenter<Any, Any>() {

    override fun onBind(model: Any, context: Any) {
        val state = context as TitleBarState
        // Variant 1 uses the close-from-bottom icon. Any other value uses the white back arrow.
        val startDrawable = if (variant == 1) {
            ResourceUtils.getDrawable(DrawableIds.ic_library_close_from_bottom)
        } else {
            ResourceUtils.getDrawable(DrawableIds.ic_back_white_normal)
        }

        mTitleBar.setStartViewDrawable(startDrawable)
        if (state.visible) {
            mTitleBar.setStartViewVisible(View.VISIBLE)
        } else {
            mTitleBar.setStartViewVisible(View.GONE)
        }

        // Each bind sets a new listener that holds the current state, so search opens from that
        // state's activity.
        mTitleBar.setEndViewClickListener(SearchClickListener(state))
    }

    val mTitleBar: MvTitleBar by AppUtils.lazyView(this, ViewIds.title_bar)
}
