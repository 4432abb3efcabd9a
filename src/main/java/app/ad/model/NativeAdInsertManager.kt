/*
 * Inserts native ads into paged recycler lists in two ways: once at a fixed first-screen slot
 * while a page of data is built, and dynamically each time a scrolled list comes to rest. Both
 * paths check AdManager's global switch and the per-tab insert limit. Each ad is fetched through
 * NativeAdLoader.fetchNativeAd and recorded in NativeAdCache under its page and tab. The caller's
 * adLoader then wraps it as a list item that goes into both the visible list and the fragment's
 * PageList. The cached count is what isInsertLimitReached compares against, so insertFirstScreenAd
 * clears the tab's cached ads before counting starts again.
 */
package app.ad.model

import android.util.ArrayMap
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ad.loader.AdManager
import app.model.MvTemplate
import app.model.VideoModel
import app.mv.template.TemplateAdSlot as AppAdSlot
import app.fragment.list.BaseRecyclerFragment
import e.a.a.t1.recycler.adapter.BaseRecyclerAdapter
import e.a.a.t1.recycler.adapter.HeaderFooterAdapter
import app.base.core.fragment.recycler.paging.PageList
import app.mv.util.Analytics
import com.tencent.bugly.crashreport.BuglyLog
import xyz.fenverio.ad.ads.NativeAd

/**
 * 原生广告插入管理类
 */
object NativeAdInsertManager {

    /**
     * One listener per list, added by attachScrollListener. It keeps the latest dy from onScrolled
     * and, once the list settles, turns the last visible adapter position into a data position and
     * passes it to insertDynamicAd.
     */
    class DynamicInsertScrollListener<T : Any>(
        // 由外部传入的变量
        private val page: Long,
        private val tabId: Long,
        // 由外部传入的变量
        private val fragment: BaseRecyclerFragment<T>,

        private val searchAd: (T) -> Boolean,
        // 由外部传入的变量
        private val adLoader: (NativeAd, Long, Long) -> T,
    ) : RecyclerView.OnScrollListener() {

        // 本列表最近一次滚动的纵向偏移
        private var scrolledDy = 0


        override fun onScrollStateChanged(
            recyclerView: RecyclerView,
            newState: Int
        ) {
            //判断顺序：开关 -> 是否达到插入上限 -> 间隔
            val movedDy = scrolledDy
            // The movement is copied into movedDy before the reset, so this idle event still sees
            // it. A later idle event with no onScrolled in between then reads 0 and does not
            // insert again.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) scrolledDy = 0
            // An insert is attempted only when all of these hold: the list is idle, it actually
            // moved (either direction, hence abs), and both the dynamic-insert switch and the
            // global ad switch are on.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && Math.abs(movedDy) > 0 && AdManager.isDynamicInsertEnabled() && AdManager.isAdGloballyEnabled()) {
                // The limit check runs before any layout work, so lists that already reached their
                // cap do nothing more.
                if (isInsertLimitReached(page, tabId)) return
                //得到当前列表的最后一个可以展示的位置
                val layoutManager = recyclerView.layoutManager ?: return
                // The header count is needed to map adapter positions to data positions. Lists
                // whose adapter is not a HeaderFooterAdapter get no dynamic insert.
                val adapter = recyclerView.adapter as? HeaderFooterAdapter ?: return
                // Linear layouts use the last visible adapter position as is, and any other
                // manager except staggered grid yields 0. headerCount is then subtracted. Example:
                // position 12 with one header gives data index 11.
                val lastVisibleItemIndex = when (layoutManager) {
                    is LinearLayoutManager -> layoutManager.findLastVisibleItemPosition()
                    is StaggeredGridLayoutManager -> {
                        // The span positions are sorted so index 1 holds the larger of the two,
                        // and one past it is used. Example: spans reporting 9 and 7 give 10.
                        val positions = layoutManager.findLastVisibleItemPositions(IntArray(2))
                        if (positions.size > 1) positions.sort()
                        positions[1] + 1
                    }

                    else -> 0
                } - adapter.headerCount
                if (lastVisibleItemIndex == RecyclerView.NO_POSITION) return
                // Any throwable from the insert is caught and only logged to Bugly with the target
                // index, item count, page and tab. A failed insert therefore never leaves the
                // scroll callback.
                try {
                    // For page 2 the search starts one position after the computed index; every
                    // other page starts at it.
                    insertDynamicAd(
                        page = page,
                        tabId = tabId,
                        currentIndex = lastVisibleItemIndex + if (page == 2L) 1 else 0,
                        fragment = fragment,
                        recyclerView = recyclerView,
                        searchAd = searchAd,
                        adLoader = adLoader
                    )
                } catch (e: Throwable) {
                    BuglyLog.i(
                        "NativeAdInsert",
                        "NativeAdDynamicInsertManager attachRecyclerFragment " +
                                "targetInsertIndex: $lastVisibleItemIndex itemCount: ${recyclerView.adapter?.itemCount}" +
                                " page:$page tabId:$tabId"
                    )
                }
            }
        }

        override fun onScrolled(
            recyclerView: RecyclerView,
            dx: Int,
            dy: Int
        ) {
            // Only the most recent dy is kept, overwritten on each call; it is not a running
            // total.
            scrolledDy = dy
        }

    }

    /**
     * 判断是否达到插入上限
     */
    fun isInsertLimitReached(page: Long, tabId: Long): Boolean {
        // The configured maximum has three cases. -1 means no limit. 0 means always at the limit.
        // Any other value is compared with the cached count. Example: maximum 3 with 3 ads cached
        // returns true.
        val settingValue = AdManager.getAdMaxNumber(tabId)
        if (settingValue == -1) {
            return false
        }
        val insertedCount = NativeAdCache.getInsertedCount(page, tabId)
        return settingValue == 0 || insertedCount >= settingValue
    }

    /**
     * 插入首屏固定广告
     */
    fun <T> insertFirstScreenAd(
        page: Long,
        tabId: Long,
        pageIndex: Int,
        data: List<T>,
        pageData: PageList<*, T>,
        adLoader: (NativeAd, Long, Long) -> T,
    ): List<T> {
        // 清除该tab下已缓存的广告
        NativeAdCache.removeTabAds(page, tabId)
        val adId = AdManager.getAdUnitIdForTab(tabId)
        // Logged before any check, so the event is recorded even when no ad ends up inserted.
        Analytics.logEvent("Click", "AD_DYNAMIC_INSERT_CALLED", ArrayMap<String, Any?>().also {
            it["canShowAd"] = AdManager.isAdGloballyEnabled()
            it["tabId"] = tabId
            it["nativeAdId"] = adId
            it["adConfig"] = AdManager.isAdEnabledFor(adId ?: AppAdSlot.NATIVE.id)
        })
        // With the global switch off, a null or empty unit id, or the limit reached, the input
        // list is returned unchanged.
        if (!AdManager.isAdGloballyEnabled() || adId.isNullOrEmpty() || isInsertLimitReached(
                page,
                tabId
            )
        ) {
            return data
        }
        // The configured first position is treated as one-based. A configured value of 0 or less
        // gives a negative index and skips the insert.
        val firstInsertIndex = AdManager.getFirstIndex(tabId) - 1
        if (firstInsertIndex < 0) {
            return data
        }
        // The index is offset by pageIndex and clamped to the last element. Example: configured 3
        // gives 2, plus pageIndex 0, is 2 for 10 items, but only 1 for 2 items. With empty data
        // the result is -1, which the next line rejects.
        val insertIndex =
            if ((firstInsertIndex + pageIndex) > data.size - 1) data.size - 1 else
                firstInsertIndex + pageIndex
        if (insertIndex < 0) return data
        // A null ad logs a failure event and returns the data untouched, with nothing added to the
        // cache.
        val ad = NativeAdLoader.fetchNativeAd(adId)
        if (ad == null) {
            Analytics.logEvent("Click", "AD_NATIVE_INSERT_CLIENT", ArrayMap<String, Any?>().also {
                it["adUnit"] = adId
                it["status"] = "fail"
                it["index"] = insertIndex
                it["isFirstScreen"] = true
            })
            return data
        }
        // Caching happens before insertion, so the ad counts toward the tab's limit and is
        // destroyed later by removeTabAds or destroyPageAds.
        NativeAdCache.addAd(page, tabId, ad)
        // A copy is made so the caller's list is not modified; add then shifts later items down by
        // one.
        val list = ArrayList(data)
        // The same item that wraps the ad goes into both the list and pageData.
        val adItem = adLoader(ad, page, tabId)
        list.add(insertIndex, adItem)
        //同步更新分页数据
        if (insertIndex < pageData.items.size) {
            // pageData only gets the item when the index falls inside its current items; otherwise
            // the ad appears only in the returned list.
            pageData.add(insertIndex, adItem)
        }

        Analytics.logEvent("Click", "AD_NATIVE_INSERT_CLIENT", ArrayMap<String, Any?>().also {
            it["adUnit"] = adId
            it["status"] = "success"
            it["index"] = insertIndex
            it["isFirstScreen"] = true

        })
        return list
    }

    /**
     * 给列表添加滚动监听，滚动停止时尝试动态插入广告
     */
    fun <T : Any> attachScrollListener(
        page: Long,
        tabId: Long,
        fragment: BaseRecyclerFragment<T>,
        //列表项是否为广告
        searchAd: (T) -> Boolean,
        // 由外部传入的变量
        adLoader: (NativeAd, Long, Long) -> T,
    ) {
        // Nothing is attached when the fragment has no recyclerView. Each call adds one more
        // listener.
        fragment.recyclerView?.addOnScrollListener(
            DynamicInsertScrollListener(
                page, tabId,
                fragment,
                searchAd,
                adLoader
            )
        )
    }

    /**
     * 从当前位置向后查找可插入的位置并插入广告
     */
    fun <T : Any> insertDynamicAd(
        page: Long,
        tabId: Long,

        currentIndex: Int,
        fragment: BaseRecyclerFragment<T>,
        recyclerView: RecyclerView,
        //列表项是否为广告
        searchAd: (T) -> Boolean,
        // 由外部传入的变量
        adLoader: (NativeAd, Long, Long) -> T,
    ) {
        // Missing unit id, adapter or pageList makes the method return without inserting or
        // logging.
        val adUnitId = AdManager.getAdUnitIdForTab(tabId) ?: return
        val adapter = recyclerView.adapter ?: return
        val pageList = fragment.pageList ?: return
        // This cast throws if the adapter is another type. From the scroll listener that type was
        // already checked, and any throw is caught there.
        val innerAdapter = (adapter as HeaderFooterAdapter).wrappedAdapter
        val dataAdapter = innerAdapter as? BaseRecyclerAdapter<T> ?: return
        var startIndex: Int = currentIndex
        val targetData = pageList.items
        val insertOffset = AdManager.getInsertIndexOffset(tabId)
        // The search window runs from currentIndex to currentIndex plus the configured offset,
        // capped at the last item. Example: index 10, offset 5, 12 items gives 10..11. If
        // currentIndex is already past the end, the loop does not run.
        val endIndex = minOf(currentIndex + insertOffset, targetData.size - 1)
        var insertPosition = -1
        for (i in startIndex..endIndex step 1) {
            if (i <= targetData.size) {
                //前后广告间隔范围内都没有广告则插入
                val adInterval = AdManager.getAdInterval(tabId)
                // An interval of 0 skips every position, so no dynamic ad is inserted.
                if (adInterval == 0) {
                    continue
                }
                //计算范围
                val rangeHasNoAd = run {
                    // Position i qualifies when no item from i - interval (floored at 0) up to,
                    // but not including, i + interval (capped at size) is an ad per searchAd.
                    // Example: interval 3 at i = 10 checks items 7 through 12.
                    val afterRangeStart = maxOf(i - adInterval, 0)
                    val afterRangeEnd = minOf(i + adInterval, targetData.size)
                    //防止越界
                    if (afterRangeEnd <= targetData.size) {
                        val filter = targetData.subList(afterRangeStart, afterRangeEnd)
                            .filter {
                                searchAd(it)
                            }
                        filter.isEmpty()
                    } else {
                        false
                    }

                }
                if (rangeHasNoAd) {
                    // The first qualifying position in the window is taken.
                    insertPosition = i
                    break
                }
                if (i == endIndex) {
                    break
                }
            }
        }
        if (insertPosition == -1) {
            return
        }
        // An ad is requested only after a position passed the spacing rule.
        val ad = NativeAdLoader.fetchNativeAd(adUnitId)
        if (ad == null) {
            Analytics.logEvent("Click", "AD_NATIVE_INSERT_CLIENT", ArrayMap<String, Any?>().also {
                it["adUnit"] = adUnitId
                it["status"] = "fail"
                it["index"] = insertPosition
                it["isFirstScreen"] = false
            })
            return
        }
        // The ad is cached and logged as a success before the bounds check below. It counts toward
        // the limit even if the item is not placed.
        NativeAdCache.addAd(page, tabId, ad)
        Analytics.logEvent("Click", "AD_NATIVE_INSERT_CLIENT", ArrayMap<String, Any?>().also {
            it["adUnit"] = adUnitId
            it["status"] = "success"
            it["index"] = insertPosition
            it["isFirstScreen"] = false
        })
        //规避误差
        if (insertPosition < pageList.items.size &&
            insertPosition < dataAdapter.itemCount
        ) {
            // A single wrapped item goes to both the PageList and the adapter at the same index,
            // keeping the two in step.
            val adItem = adLoader(ad, page, tabId)
            pageList.add(insertPosition, adItem)
            dataAdapter.insertItem(insertPosition, adItem)
        }
    }

    /**
     * 模板是否带有广告ID
     */
    fun hasAdId(template: MvTemplate): Boolean =
        template.adId != null

    /**
     * A video counts as an inserted ad exactly when its nativeAd is non-null; isVideoNativeAd
     * delegates here.
     */
    fun hasDynamicAdConfig(
        video: VideoModel
    ) = video.nativeAd != null

    /** Whether a template list item is an inserted native ad (the feed screens' searchAd). */
    fun isNativeAd(template: MvTemplate): Boolean = template.nativeAd != null

    /** Whether a video list item is an inserted native ad. */
    fun isVideoNativeAd(video: VideoModel): Boolean = hasDynamicAdConfig(video)

}
