/*
 * Shows templates in a horizontal gallery that repeats the list to scroll endlessly, and decides
 * which template starts centred. After each load, onLoadFinished picks a start index in the page
 * list and may swap locked badge-8 templates next to it. It then calls the base class and scrolls
 * to that index, unless the app-link manager handles a refresh. scrollToPosition maps a real index
 * into the middle of the repeated adapter range. onViewCreated wires presenters, exposure
 * tracking, snapping and layout-manager listeners, and onDestroyView releases them.
 */
package app.home.gallery

import android.os.Bundle
import android.util.ArrayMap
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.BaseActivity
import app.ad.loader.AdManager
import app.common.util.AppUtils
import app.experiment.ExperimentConfig
import app.exposure.ExposureHelper
import app.exposure.ExposureTracker
import app.exposure.RealShowEvent
import app.home.R
import app.library.scroll.FlingSnapHelper
import app.home.gallery.OrderComparator as TemplateComparator
import app.home.gallery.page.PageInfo
import app.home.gallery.support.cache.TemplateIdCache
import app.gallery.home.template.PageState
import app.gallery.home.template.TemplatePresenterList
import app.home.tabs.TemplateAppLinkManager
import app.model.MvTemplate
import app.mv.util.Analytics
import app.fragment.list.BaseRecyclerFragment
import app.base.core.fragment.recycler.paging.PageList
import e.a.a.t1.recycler.adapter.BaseRecyclerAdapter
import app.placeholder2.PlaceholderManager as PlaceholderProvider
import app.home.gallery.GalleryPageList as TemplateGalleryPageList
import app.template.empty.EmptyStatePresenter as TemplatePlaceholder
import app.storage.KvStorage
import app.util.ResourceUtils
import com.kwai.mv.home.gallery.GalleryLayoutManager
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.random.Random

class TemplateGalleryFragment : BaseRecyclerFragment<MvTemplate>() {
    companion object {
        /**
         * Read once from item_template_width when the companion loads; scrollToPosition subtracts
         * it from the screen width to centre an item.
         */
        @JvmField
        val ITEM_WIDTH = ResourceUtils.helper.getDimension(R.dimen.item_template_width)
    }

    /**
     * onDestroyView destroys this and sets it back to null, which lets onViewCreated's null check
     * build a new one.
     */
    var galleryPresenter: TemplatePresenterList? = null
    /**
     * Replaced by a new PageState on every onViewCreated.
     */
    var dataPresenter: PageState? = null

    /** Callbacks told when this fragment pauses and resumes (GalleryRefreshPresenter's). */
    val lifecycleCallbackHolder = LifecycleCallbackHolder()

    class LifecycleCallbackHolder {
        // Iteration in onResume and onPause walks a snapshot, so callbacks may be added or removed
        // meanwhile without a ConcurrentModificationException.
        val callbacks = CopyOnWriteArrayList<FragmentManager.FragmentLifecycleCallbacks>()
    }

    /** Told of each template the gallery shows on screen, with its real position. */
    interface ExposureListener : ExposureTracker.Callback<app.exposure.Trackable> {
        /**
         * Default no-op; the tracker set up in onViewCreated keeps this default.
         */
        fun onItemExposure(template: MvTemplate, position: Int) {}
    }

    /** Binds the gallery's presenters to the template the layout manager centres. */
    class CenterItemListener(@JvmField val fragment: TemplateGalleryFragment) : GalleryLayoutManager.OnCenterItemChangedListener {
        @JvmField
        var currentTemplate: MvTemplate? = null
    }

    /**
     * Centring requests from the app-link manager go through scrollToPosition, so they get the
     * same middle-of-range mapping.
     */
    private val routeListener = object : TemplateAppLinkManager("/main") {
        override fun scrollToPositionCentered(position: Int) {
            this@TemplateGalleryFragment.scrollToPosition(position)
        }
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        // Horizontal and not reversed; onViewCreated and scrollToPosition cast the layout manager
        // back to GalleryLayoutManager.
        return GalleryLayoutManager(
            context,
            RecyclerView.HORIZONTAL,
            false
        )
    }

    /**
     * onLoadFinished and onViewCreated cast mPageList to TemplateGalleryPageList, so this type
     * must match.
     */
    override fun createPageList(): PageList<*, MvTemplate> {
        return TemplateGalleryPageList()
    }

    override fun createPlaceholder(): PlaceholderProvider {
        return TemplatePlaceholder(this)
    }

    override fun createAdapter(): BaseRecyclerAdapter<MvTemplate> {
        // scrollToPosition relies on this adapter's count being the real count times 10000.
        return TemplateGalleryAdapter()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_template_gallery
    }

    override fun isSwipeRefreshEnabled(): Boolean {
        return false
    }

    override fun onLoadError(isRefresh: Boolean, ex: Throwable) {
        super.onLoadError(isRefresh, ex)
        // After the base class handles the error, the app-link manager is called with true, the
        // value onLoadFinished passes when no pages remain.
        routeListener.addAppLinkMvTemplate(true)
    }

    override fun onLoadFinished(isRefresh: Boolean, hasMore: Boolean) {
        // The event is logged on every finished load, before any item is chosen.
        val enabled = ExperimentConfig.instance.canInsertVipTemplate()
        val map = ArrayMap<String, Any>()
        map["canShowAd"] = AdManager.instance.isAdGloballyEnabled()
        map["canInsertVip"] = enabled
        Analytics.instance.logEvent("Click", "AD_CAN_INSERT_VIP", map)

        // The start index is a real, unrepeated index. The middle item is used when it is valid,
        // so 7 items give 7 / 2 = 3. With an empty list the index stays 0.
        val items = mPageList.items
        var initialScrollPosition = 0
        if (items.isNotEmpty()) {
            initialScrollPosition = items.size / 2
            // -1 marks the middle item as rejected so the fallback search runs.
            if (!items[initialScrollPosition].isValid) {
                initialScrollPosition = -1
            }
            initialScrollPosition = when {
                initialScrollPosition != -1 -> initialScrollPosition
                else -> {
                    // First unseen template with badge 1, else the first unseen one
                    val ids = TemplateIdCache.ids()
                    var position = -1
                    var selected: MvTemplate? = null
                    // Descending order means the highest-order unseen template wins, and indexOf
                    // maps it back to the unsorted list. For example, with unseen orders [2, 5, 9]
                    // and no badge 1, the template at index 2 is chosen.
                    for (template in items.sortedWith(TemplateComparator())) {
                        if (!ids.contains(template.id)) {
                            if (selected == null) {
                                selected = template
                            }
                            if (template.badge == 1) {
                                position = items.indexOf(template)
                                break
                            }
                        }
                    }
                    when {
                        // If every id is cached, the middle index is used even though that item
                        // failed isValid.
                        position != -1 -> position
                        selected != null -> items.indexOf(selected)
                        else -> items.size / 2
                    }
                }
            }
        }

        // Templates are moved only on the last page and only when the experiment allows it.
        if (!hasMore) {
            val canInsertVip = ExperimentConfig.instance.canInsertVipTemplate()
            if (canInsertVip) {
                val pageList = mPageList as TemplateGalleryPageList
                if (initialScrollPosition >= 0 && initialScrollPosition < pageList.items.size) {
                    val tempTemplate = pageList.items[initialScrollPosition]
                    if (tempTemplate.badge != 8) {
                        // Move up to two still locked templates with badge 8 next to the initial item
                        val vipTemplates = ArrayList<MvTemplate>()
                        for (template in pageList.items) {
                            // A template counts as locked while its unlockKey is missing or false
                            // in sp_template_ad_lock.
                            if (template.badge == 8 && !KvStorage.open("sp_template_ad_lock").getBoolean(
                                    template.unlockKey(),
                                    false
                                )
                            ) {
                                vipTemplates.add(template)
                            }
                        }
                        // Picks are removed from this copy, so the two random choices are always
                        // different templates.
                        val tempVipTemplates = ArrayList(vipTemplates)
                        val replaceTemplates = ArrayList<MvTemplate>()
                        when (tempVipTemplates.size) {
                            0 -> {
                            }
                            1 -> {
                                replaceTemplates.add(tempVipTemplates[0])
                            }
                            else -> {
                                // With 3 candidates, the first pick comes from 3 and the second
                                // from the 2 left.
                                replaceTemplates.add(
                                    tempVipTemplates.removeAt(
                                        Random.nextInt(
                                            tempVipTemplates.size
                                        )
                                    )
                                )
                                replaceTemplates.add(
                                    tempVipTemplates.removeAt(
                                        Random.nextInt(
                                            tempVipTemplates.size
                                        )
                                    )
                                )
                            }
                        }
                        if (replaceTemplates.isNotEmpty()) {
                            if (replaceTemplates.size == 1) {
                                // The left neighbour wraps, so 6 items with a start of 0 give
                                // index 5.
                                val left = if (initialScrollPosition == 0)
                                    pageList.items.size - 1
                                else
                                    initialScrollPosition - 1
                                val tempLeftTemplate = pageList.items[left]
                                // A neighbour that already has badge 8 is left alone. Otherwise
                                // the neighbour and the badge-8 template swap slots, so the list's
                                // size and contents stay the same: with 6 items, start 3 and the
                                // template at 0, item 2 moves to 0 and the template to 2.
                                if (tempLeftTemplate.badge != 8) {
                                    val template = replaceTemplates[0]
                                    pageList.set(
                                        pageList.items.indexOf(template),
                                        tempLeftTemplate
                                    )
                                    pageList.set(left, template)
                                }
                            } else if (replaceTemplates.size == 2) {
                                // The right neighbour wraps the other way, so 6 items with a start
                                // of 5 give index 0.
                                val right = if (initialScrollPosition == pageList.items.size - 1)
                                    0
                                else
                                    initialScrollPosition + 1
                                val left = if (initialScrollPosition == 0)
                                    pageList.items.size - 1
                                else
                                    initialScrollPosition - 1
                                val tempLeftTemplate = pageList.items[left]
                                if (tempLeftTemplate.badge != 8) {
                                    val template = replaceTemplates[0]
                                    pageList.set(
                                        pageList.items.indexOf(template),
                                        tempLeftTemplate
                                    )
                                    pageList.set(left, template)
                                }
                                // Read after the left swap, which may already have changed what
                                // sits in this slot.
                                val tempRightTemplate = pageList.items[right]
                                if (tempRightTemplate.badge != 8) {
                                    val template = replaceTemplates[1]
                                    pageList.set(
                                        pageList.items.indexOf(template),
                                        tempRightTemplate
                                    )
                                    pageList.set(right, template)
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reordering is done before super.onLoadFinished, so the base class only sees the final
        // order.
        super.onLoadFinished(isRefresh, hasMore)
        // On a refresh, a true result from the app-link manager skips the default scroll; on other
        // loads it is not called here.
        if (isRefresh && routeListener.addAppLinkMvTemplate(!hasMore)) {
            return
        }

        scrollToPosition(initialScrollPosition)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (mRecyclerView.layoutManager as? GalleryLayoutManager)?.apply {
            setCenterItemListener(null)
            setItemScaleListener(null)
        }
        galleryPresenter?.destroy()
        galleryPresenter = null
        routeListener.detach()
    }

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)
        // The presenter list is created and bound on each view creation.
        if (galleryPresenter == null) {
            val presenterList = TemplatePresenterList()
            presenterList.bindView(rootView)
            galleryPresenter = presenterList
        }

        val data = PageInfo(mPageList as TemplateGalleryPageList)
        dataPresenter = PageState(activity as BaseActivity, this, data)

        val tracker = RealShowEvent(6, -2, "", "")
        // The exposure listener keeps only the default methods.
        tracker.listener = object : ExposureListener {}
        ExposureHelper.attach(this, tracker, false)

        val helper = FlingSnapHelper()
        helper.attachToRecyclerView(mRecyclerView)
        helper.maxFlingVelocity = 7500
        helper.durationScale = 1.5f
        helper.xDistanceScale = 0.5f
        (mRecyclerView.layoutManager as GalleryLayoutManager).apply {
            // Each new view gets fresh listeners, and onDestroyView sets both back to null.
            setCenterItemListener(CenterItemListener(this@TemplateGalleryFragment))
            setItemScaleListener(GalleryScrollListener())
        }
        routeListener.attachFragment(this)
    }

    override fun onResume() {
        super.onResume()
        // Callbacks are told after the base onResume, in registration order.
        lifecycleCallbackHolder.callbacks.forEach { it.onFragmentResumed(parentFragmentManager, this) }
    }

    override fun onPause() {
        super.onPause()
        lifecycleCallbackHolder.callbacks.forEach { it.onFragmentPaused(parentFragmentManager, this) }
    }

    override fun refreshData(isRefresh: Boolean) {
        // Replaces the adapter data and rebinds every row; isRefresh is ignored, so refreshes and
        // appends are handled alike.
        originAdapter.setData(mPageList.items)
        originAdapter.notifyDataSetChanged()
    }

    /**
     * Adding itemCount / 2 keeps the same real item because half of count * 10000 is a multiple of
     * count: with 4 templates, index 1 becomes 20001, and 20001 % 4 = 1. The offset centres the
     * item, so a 1080 px screen and a 600 px item give 240 px.
     */
    fun scrollToPosition(position: Int) {
        val manager = mRecyclerView.layoutManager as GalleryLayoutManager
        manager.scrollToPositionWithOffset(
            position + originAdapter.itemCount / 2,
            ((AppUtils.getScreenWidth() - ITEM_WIDTH) / 2).toInt()
        )
    }
}
