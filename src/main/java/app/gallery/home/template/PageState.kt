package app.gallery.home.template

import app.BaseActivity
import e.a.a.t1.recycler.adapter.ItemViewHolder
import app.home.gallery.TemplateGalleryFragment
import app.home.gallery.page.PageInfo
import app.view.BasePresenter

class PageState(val context: BaseActivity, val fragment: TemplateGalleryFragment, val pageInfo: PageInfo) : ItemViewHolder.HolderContext() {
    /**
     * Item position that ScrollTrackingPresenter reads to compute scrollCount.
     */
    @JvmField
    var position = 0
}

/** The gallery page state a gallery presenter is bound with (its caller context; null before a bind). */
val BasePresenter<*, PageState>.pageState
    get() = callerContext
