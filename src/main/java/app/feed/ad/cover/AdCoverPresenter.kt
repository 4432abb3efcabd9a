/*
 * Binds a feed cover image and, on tap, opens the detail page on the same page list with ads taken
 * out. onBind sizes the cover from the item's aspect ratio and loads it through Glide with an
 * optional exposure listener. onInit's click handler pulls native ads out of the shared page list
 * and switches the list to full-screen slot, source and cursor settings. It then applies a limit
 * off the main thread and opens the page. The one-shot activity result callback destroys any ads
 * now in the list, puts the cached ones back, restores the explore settings and scrolls to the
 * returned model.
 */
package app.feed.ad.cover

import android.content.Intent
import android.widget.ImageView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ActivityResultListener as ActivityResultCallback
import app.AppConfig
import app.BaseActivity
import app.ad.model.AdModelFactory
import app.common.util.AppUtils
import app.common.util.openEditPage
import app.common.util.lazyView
import app.feed.R
import app.feed.VideoFeedFragment
import app.feed.hot.BaseFeedPageList as HotFeedBasePageList
import app.image.ImageSize
import app.model.VideoModel as KVideo
import app.mv.template.TemplateAdSlot
import app.mv.util.DetailConfig
import app.net.retrofit.RxSchedulers
import app.exposure.ExposureStateStore
import app.exposure.ResourceRequestListener as RealShowGlideListener
import app.fragment.list.BaseRecyclerFragment as RecyclerFragment
import e.a.a.t1.recycler.adapter.ItemViewHolder.HolderContext
import e.a.a.t1.recycler.adapter.RecyclerPresenter
import app.image.CoverLoader
import com.bumptech.glide.Glide
import io.reactivex.Observable
import kotlin.math.max
import kotlin.math.min
import app.realshow.RealShowConstant

class AdCoverPresenter: RecyclerPresenter<KVideo>() {

    companion object {
        /**
         * Half the screen width less a 3dp gap; for example, 1080 px less 9 px gives about 535 px.
         */
        val coverWidth = (AppUtils.getScreenWidth() - AppUtils.dpToPx(3f)) / 2
    }

    private val mCoverView: ImageView by lazyView(R.id.cover_view)
    /**
     * Null when the holder has no exposure store; the request then gets a null listener.
     */
    private val mRequestListener: RealShowGlideListener<KVideo>? by lazy {
        getExtra<ExposureStateStore<KVideo>?>(RealShowConstant.KEY_REAL_SHOW)?.let { RealShowGlideListener(it) }
    }

    override fun onBind(data: KVideo, extra: HolderContext) {
        val targetView = mCoverView
        val params = targetView.layoutParams

        if (data.width > 0 && data.height > 0) {
            // The ratio is capped at 1 so a cover is never taller than wide: 1280x720 gives
            // 0.5625, about 301 of 535 px, while 720x1280 gives the full 535.
            params.height = (coverWidth * min(data.height / data.width.toFloat(), 1f)).toInt()
        } else {
            // With unknown dimensions the height copies the layout width.
            params.height = params.width
        }
        mCoverView.layoutParams = params
        // Set before the request starts so exposure callbacks refer to this item.
        mRequestListener?.setItem(data)

        val request = Glide.with(context)
            .asDrawable()
            .placeholder(R.color.no_pic_showed_color)
            .error(R.color.no_pic_showed_color)
            .listener(mRequestListener)
        CoverLoader.addCustomCoverEvents(request, data, ImageSize.MIDDLE)
        request
            .into(mCoverView)
    }


    override fun onInit() {
        mCoverView.setOnClickListener {
            val holderContext = callerContext ?: return@setOnClickListener
            val mFragment = holderContext.dataProvider as? VideoFeedFragment ?: return@setOnClickListener
            val clickPos = realPosition

            val model = model ?: return@setOnClickListener
            val activity = callerContext?.dataProvider?.activity
                ?: return@setOnClickListener

            val feedPageList = mFragment.pageList as HotFeedBasePageList

            // Counts ads before the tapped position, because extracting them shifts the item left:
            // with clickPos 7 and ads at 2 and 5 this gives 2, so the limit is 5. Any failure
            // counts as 0.
            val headAdCount =
                runCatching { feedPageList.items.subList(0, min(clickPos, feedPageList.items.size)).count { it.nativeAd != null } }
                    .getOrDefault(0)

            // Done before the limit and page open, so the detail page sees a list without ads.
            val adCachedBuffer = extractAds(feedPageList)

            setAdSlot(feedPageList, TemplateAdSlot.NATIVE_FEED_FULL_SCREEN)
            feedPageList.setSource(AdModelFactory.instance::transformVideoDetailKVideo)
            // Reset to 1 and -1 in the result callback.
            feedPageList.setCursor(2)
            feedPageList.setStartCursor(if (AppConfig.useCursorFlag) -4L else -2L)

            // Opening waits for setLimit, run on the io scheduler, then runs on the main thread.
            Observable.fromCallable { setLimit(feedPageList, max(clickPos - headAdCount, 0)) }
                .subscribeOn(RxSchedulers.ioScheduler)
                .observeOn(RxSchedulers.mainScheduler)
                .subscribe {
                    AppUtils.openEditPage(activity, model, DetailConfig.FEED, feedPageList, 1)
                }

            val baseActivity = getActivity2<BaseActivity>()
            // Registered on every tap and removed on the first result, so each registration fires
            // once.
            baseActivity.addResultListener(object : ActivityResultCallback {
                override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                    baseActivity.removeResultListener(this)

                    // 恢复广告的现场
                    destroyAds(feedPageList)
                    restoreAds(adCachedBuffer, feedPageList)
                    setAdSlot(feedPageList, TemplateAdSlot.NATIVE_EXPLORE)
                    feedPageList.setSource(AdModelFactory.instance::transformToKVideo)
                    feedPageList.setCursor(1)
                    feedPageList.setStartCursor(-1L)
                    // List settings are restored even when the presenter is gone; only the scroll
                    // is skipped.
                    if (isDestroyed) return

                    val curModel = data?.getSerializableExtra("RESULT_KEY_CURRENT_MODEL") as KVideo? ?: return
                    getFragment<RecyclerFragment<KVideo>>().originAdapter.indexOfItem(curModel).run {
                        // -1 means the returned model is no longer in the adapter.
                        if (this == -1) return

                        // 让该 position 至少顶到 RV 的顶部，如果 RV 顶部以下的空间不足以滚动到将其顶到 RV 顶部，那么就尽量往下滚
                        callerContext!!.recyclerView.post {
                            val layoutManager = callerContext!!.recyclerView.layoutManager!! as StaggeredGridLayoutManager
                            layoutManager.scrollToPositionWithOffset(this, 0)
                        }
                    }
                }
            })
        }
    }


    private fun setAdSlot(feedPageList: HotFeedBasePageList, templateAdSlot: TemplateAdSlot) {
        feedPageList.setSlot(templateAdSlot)
    }

    private fun setLimit(feedPageList: HotFeedBasePageList, limit: Int) {
        feedPageList.setLimit(limit)
    }

    private fun destroyAds(feedPageList: HotFeedBasePageList) {
        // Iterates a snapshot so removals do not disturb the loop.
        val items = feedPageList.items.toList()
        for (i in items.indices) {
            if (items[i].nativeAd != null) {
                items[i].nativeAd!!.destroy()
                feedPageList.remove(items[i])
            }
        }
    }

    private fun restoreAds(adCachedBuffer: LinkedHashMap<Int, KVideo>, feedPageList: HotFeedBasePageList) {
        // Keys run in ascending order, so each insert lands at its old index: ads at 2 and 5 in 10
        // items leave 8, then inserting at 2 and 5 rebuilds all 10.
        for (entry in adCachedBuffer) {
            // An ad whose stored index is past the end of the shrunken list is dropped; one at
            // its end is appended.
            if (entry.key <= feedPageList.size) {
                feedPageList.add(entry.key, entry.value)
            }
        }

        // The adapter is reset with the whole list, ads included.
        getFragment<RecyclerFragment<KVideo>>().originAdapter.setData(feedPageList.items)
        getFragment<RecyclerFragment<KVideo>>().originAdapter.notifyDataSetChanged()
    }

    private fun extractAds(feedPageList: HotFeedBasePageList): LinkedHashMap<Int, KVideo> {
        val adCachedBuffer = LinkedHashMap<Int, KVideo>()
        val items = feedPageList.items.toList()
        for (i in items.indices) {
            if (items[i].nativeAd != null) {
                // The key is the index in the full snapshot, before any removal.
                adCachedBuffer[i] = items[i]
                feedPageList.remove(items[i])
            }
        }
        return adCachedBuffer
    }

}
