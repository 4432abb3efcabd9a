/*
 * Handles a tap on a feed item. It pulls the ads out of the shared page list, switches that list
 * to detail-page source, transform and cursor settings, and opens the detail page. A result
 * listener then puts the ads back at their saved indices, restores the list settings and scrolls
 * to the item the detail page reports as current. Both halves work on the same BaseFeedPageList
 * object, so the restore step depends on the map captured before the detail page opens.
 */
package app.home.feed.ad.click

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ad.model.AdModelFactory
import app.common.util.AppUtils as ViewUtils
import app.common.util.openEditPage
import app.feed.hot.BaseFeedPageList
import app.model.VideoModel
import app.mv.template.TemplateAdSlot
import app.mv.util.DetailConfig
import app.net.retrofit.RxSchedulers
import app.AppConfig
import app.BaseActivity
import app.ActivityResultListener
import app.home.photo.linear.LinearFeedFragment
import app.account.login.LoginRecorder
import app.base.BaseFragment
import app.fragment.list.BaseRecyclerFragment
import e.a.a.t1.recycler.adapter.ItemViewHolder
import io.reactivex.Observable
import app.feed.VideoFeedFragment as HotFeedFragment

class AdClickListener(
    val presenter: AdFeedPresenter,
    val callerContext: ItemViewHolder.HolderContext,
    val video: VideoModel
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Clicks are ignored unless the holder's data provider is the hot feed fragment, because
        // the page list cast below depends on it.
        val fragment = callerContext.dataProvider as? HotFeedFragment ?: return
        LoginRecorder.record(video.user)
        val pageList = fragment.pageList as BaseFeedPageList
        // 当前位置之前的广告条数
        val adCount = kotlin.runCatching {
            val list = ArrayList<VideoModel>()
            // The prefix is capped at the list size, and any exception yields zero. For example, a
            // real position of 5 with ads at indices 1 and 3 gives an adCount of 2.
            list.addAll(pageList.items.subList(0, minOf(presenter.getRealPosition(), pageList.items.size))
                .filter { it.nativeAd != null })
            list.size
        }.getOrDefault(0)
        // Ads leave the list before the detail page opens. The returned map keeps each ad under
        // its old index for restoreAds.
        val map =
            presenter.extractAds(pageList)
        // The source, transform and cursors set here are reset in the result listener to the
        // explore slot, transformToKVideo, cursor 1 and start cursor -1 or -3.
        presenter.setSource(pageList, TemplateAdSlot.NATIVE_FEED_FULL_SCREEN)
        pageList.setTransform(AdModelFactory.instance::transformVideoDetailKVideo)
        pageList.setCursor(2)
        pageList.setStartCursor(if (AppConfig.enabled) -4 else -2)
        Observable.fromCallable {
            // The count is the click position minus the ads before it, which is the item's index
            // once ads are gone, clamped at zero. For example, position 5 with 2 earlier ads gives
            // 3. This runs on the IO scheduler, and the detail page opens on the main thread only
            // after it finishes.
            presenter.setCount(pageList, Math.max(presenter.getRealPosition() - adCount, 0))
        }.subscribeOn(RxSchedulers.ioScheduler)
            .observeOn(RxSchedulers.mainScheduler)
            .subscribe {
                val realPosition =
                    presenter.getExtra2(1000) as Int?
                ViewUtils.openEditPage(
                    presenter.getActivity2(),
                    video,
                    DetailConfig.FEED,
                    pageList,
                    1
                )
            }

        (presenter.getActivity2() as BaseActivity).addResultListener(object :
            ActivityResultListener {
            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                // When the presenter is destroyed, the listener returns before unregistering or
                // restoring anything.
                if (presenter.isDestroyed) return
                (presenter.getActivity2() as BaseActivity).removeResultListener(this)
                // Any ads present on return are destroyed and dropped first, so that only the
                // saved ads are reinserted.
                presenter.removeAds(pageList)
                presenter.restoreAds(map, pageList)
                presenter.setSource(pageList, TemplateAdSlot.NATIVE_EXPLORE)
                pageList.setTransform(AdModelFactory.instance::transformToKVideo)
                pageList.setCursor(1)
                pageList.setStartCursor(if (AppConfig.enabled) -3 else -1)
                // When the result carries no current model, the list is restored but not scrolled.
                val currentModel =
                    data?.getSerializableExtra("RESULT_KEY_CURRENT_MODEL")
                if (currentModel != null) {
                    val model = currentModel as VideoModel
                    val position =
                        presenter.getFragment<BaseRecyclerFragment<VideoModel>>().originAdapter.indexOfItem(
                            model
                        )
                    // A model the adapter cannot find (index -1) ends the handler without a
                    // scroll.
                    if (position == -1) {
                        return
                    }
                    // Posting delays the scroll to a later main-thread pass, after the data change
                    // made by restoreAds.
                    callerContext.recyclerView.post {
                        // Linear feeds use LinearLayoutManager and other feeds use
                        // StaggeredGridLayoutManager. Both put the item at the top with zero
                        // offset.
                        if (presenter.getFragment<BaseFragment>() is LinearFeedFragment) {
                            val layoutManager =
                                callerContext.recyclerView.layoutManager!! as LinearLayoutManager
                            layoutManager.scrollToPositionWithOffset(position, 0)
                        } else {
                            val layoutManager =
                                callerContext.recyclerView.layoutManager!! as StaggeredGridLayoutManager
                            layoutManager.scrollToPositionWithOffset(position, 0)
                        }

                    }
                }
            }
        })
    }
}
